package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

/**
 * Every call yields a separate BulkActionsComponent tied to the given name and delegate.
 */
internal object BulkActionComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> BulkActionsComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): BulkActionsComponent {
        return BulkActionsComponent(name, delegate)
    }
}
