/*
 * A singleton factory function that returns a new TrixComponent for each component name and bridge
 * delegate it is invoked with.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object TrixComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> TrixComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): TrixComponent {
        return TrixComponent(name, delegate)
    }
}
