/*
 * A stateless singleton, usable as a plain function value, that returns a new NavButtonComponent
 * for the given component name and bridge delegate.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object NavButtonComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> NavButtonComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): NavButtonComponent {
        return NavButtonComponent(name, delegate)
    }
}
