/*
 * Calls enableIf on every value that hyperTrack's enabledState emits, suspending while it
 * collects.
 */
package com.evberio.hey.library.origin.feature.bridge

internal suspend fun NavButtonComponent.handleConnectEvent() {
    hyperTrack.enabledState.collect { enableIf() }
}
