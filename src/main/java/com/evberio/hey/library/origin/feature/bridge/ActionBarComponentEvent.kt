/*
 * Each case exposes a string value, and Update's value is updateSelection.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class ActionBarComponentEvent(val value: String) {
    Connect("connect"), Update("updateSelection")
}
