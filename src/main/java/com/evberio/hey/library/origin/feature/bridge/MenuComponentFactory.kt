/*
 * A singleton factory function whose every invocation constructs a new MenuComponent from the
 * supplied component name and bridge delegate.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object MenuComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> MenuComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): MenuComponent {
        return MenuComponent(name, delegate)
    }
}
