/*
 * A stateless singleton that is itself a function from a component name and bridge delegate to a
 * new ActionBarComponent.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object ActionBarComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> ActionBarComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): ActionBarComponent {
        return ActionBarComponent(name, delegate)
    }
}
