/*
 * A singleton function object that turns a component name and its bridge delegate into a fresh
 * AutocompleteComponent, holding no state of its own.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object AutocompleteComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> AutocompleteComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): AutocompleteComponent {
        return AutocompleteComponent(name, delegate)
    }
}
