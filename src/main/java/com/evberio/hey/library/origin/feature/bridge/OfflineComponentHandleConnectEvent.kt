package com.evberio.hey.library.origin.feature.bridge

import connectivity.Offline

/** Tells the page the device's connectivity now, then at each change, as a reply to its connect. */
internal suspend fun OfflineComponent.handleConnectEvent() {
    networkMonitor.status.collect { status ->
        replyTo(OfflineComponent.Event.Connect.value, OfflineMessageData(status is Offline))
    }
}
