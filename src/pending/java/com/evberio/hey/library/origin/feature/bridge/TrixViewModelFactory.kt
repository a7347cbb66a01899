/*
 * A singleton function object that returns a new TrixViewModel built from the component name and
 * bridge delegate it receives.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object TrixViewModelFactory : (String, BridgeDelegate<BridgeNavDestination>) -> TrixViewModel {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): TrixViewModel {
        return TrixViewModel(name, delegate)
    }
}
