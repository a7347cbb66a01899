/*
 * Each case exposes a string value, and Update's value is updateRecords.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class AutocompleteComponentEvent(val value: String) {
    Connect("connect"), Update("updateRecords"), KeyPress("keyPress")
}
