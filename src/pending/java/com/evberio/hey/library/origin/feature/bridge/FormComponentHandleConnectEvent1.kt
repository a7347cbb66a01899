/*
 * Buttons are enabled only while the latest network event is Saved, and any other event disables
 * them.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.coroutines.flow.collectLatest
import status.Saved

private suspend fun FormComponent.handleConnectEvent() {
    networkState.value.events.collectLatest { event ->
        setButtonsEnabled(event is Saved)
    }
}
