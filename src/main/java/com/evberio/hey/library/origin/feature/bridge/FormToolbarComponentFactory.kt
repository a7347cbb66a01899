/*
 * A singleton function object that builds a FormComponent, not a separate toolbar type, from the
 * given component name and bridge delegate.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object FormToolbarComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> FormComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): FormComponent {
        return FormComponent(name, delegate)
    }
}
