/*
 * A stateless singleton invoked like a function: a name and bridge delegate go in, and a new
 * ClearancesComponent wrapping both comes out.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object ClearancesComponentBridgeFactory : (String, BridgeDelegate<BridgeNavDestination>) -> ClearancesComponent {
    override fun invoke(
        name: String,
        delegate: BridgeDelegate<BridgeNavDestination>
    ): ClearancesComponent {
        return ClearancesComponent(name, delegate)
    }
}
