/*
 * Adapts the CustomDialogComponent from the shared bridge components package to this module's
 * factory shape, so each invocation passes the name and delegate straight to its constructor.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.heyshared.library.bridgecomponents.components.CustomDialogComponent
import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object CustomDialogComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> CustomDialogComponent {
    override fun invoke(
        name: String,
        delegate: BridgeDelegate<BridgeNavDestination>
    ): CustomDialogComponent {
        return CustomDialogComponent(name, delegate)
    }
}
