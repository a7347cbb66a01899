/*
 * Called with a component name and bridge delegate, this stateless singleton returns a new
 * HandoffComponent built from exactly those two values.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object HandoffComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> HandoffComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): HandoffComponent {
        return HandoffComponent(name, delegate)
    }
}
