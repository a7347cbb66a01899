/*
 * A stateless singleton that, invoked as a function, constructs a new WaitingOnComponent around
 * the given component name and bridge delegate.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object WaitingOnComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> WaitingOnComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): WaitingOnComponent {
        return WaitingOnComponent(name, delegate)
    }
}
