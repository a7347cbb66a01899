package com.evberio.hey.library.origin.feature.bridge

/**
 * Suspends until the events flow completes, so it occupies its coroutine.
 */
private suspend fun ActionBarComponent.handleConnectEvent() {
    // Shared collector; the second argument selects which component handler runs.
    pageStateMachine.value.events.collect(BridgeFlowCollector(this, 2))
}
