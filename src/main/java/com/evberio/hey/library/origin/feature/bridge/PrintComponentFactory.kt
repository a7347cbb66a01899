/*
 * A stateless singleton, callable as a function, that produces a new PrintComponent bound to the
 * supplied component name and bridge delegate on every call.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object PrintComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> PrintComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): PrintComponent {
        return PrintComponent(name, delegate)
    }
}
