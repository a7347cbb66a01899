package com.evberio.hey.library.origin.feature.bridge

import kotlinx.coroutines.flow.filter

/**
 * The flag is read on each shake, so toggling it takes effect without resubscribing.
 */
private suspend fun ClearancesComponent.listenForShakeGestures() {
    // Shakes only pass through while the component flag is set.
    shakeDetector.events().filter { isShakeEnabled }.collect(BridgeFlowCollector(this, 0))
}
