/*
 * Pairs Connect and Disconnect with lowercase string values read through value.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class ClearancesComponentEvent(val value: String) {
    Connect("connect"), Disconnect("disconnect")
}
