/*
 * A stateless singleton implementing the name-and-delegate factory function type, where each call
 * returns a new OverflowMenuComponent wrapping the two arguments it received.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object OverflowMenuComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> OverflowMenuComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): OverflowMenuComponent {
        return OverflowMenuComponent(name, delegate)
    }
}
