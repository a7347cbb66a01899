/*
 * A singleton factory function that constructs a new PageZoomComponent from the given component
 * name and bridge delegate, keeping no state itself.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object PageZoomComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> PageZoomComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): PageZoomComponent {
        return PageZoomComponent(name, delegate)
    }
}
