/*
 * A singleton factory function that builds a new StradaBridgeComponent from the given component
 * name and bridge delegate, holding no state between calls.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object StradaBridgeComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> StradaBridgeComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): StradaBridgeComponent {
        return StradaBridgeComponent(name, delegate)
    }
}
