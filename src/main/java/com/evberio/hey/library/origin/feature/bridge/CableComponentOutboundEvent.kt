/*
 * Outbound cases whose string values are hyphenated: cable-connect and cable-disconnect.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class CableComponentOutboundEvent(val value: String) {
    CableConnect("cable-connect"), CableDisconnect("cable-disconnect")
}
