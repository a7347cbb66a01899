package com.evberio.hey.library.origin.feature.bridge

internal suspend fun OfflineComponent.handleConnectEvent() {
    // lazyTracker.value is read once, before collecting. enableIf runs on each emission.
    lazyTracker.value.enabledState.collect { enableIf() }
}
