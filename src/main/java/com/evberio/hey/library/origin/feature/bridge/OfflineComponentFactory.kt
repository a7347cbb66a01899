/*
 * A singleton function object that maps a component name and bridge delegate to a newly
 * constructed OfflineComponent, with nothing cached between calls.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object OfflineComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> OfflineComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): OfflineComponent {
        return OfflineComponent(name, delegate)
    }
}
