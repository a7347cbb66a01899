package com.evberio.shared.feature.devtools.model.settings

/** The live-updates socket's connection state, as the dev tools show it. */
enum class ActionCableState(val uiValue: String, val uiShortValue: String) {
    CONNECTING("Connecting", "…"),
    CONNECTED("Connected", "On"),
    DISCONNECTED("Disconnected", "Off")
}
