/*
 * A stateless singleton factory function whose every call constructs a new ShareComponent from the
 * supplied component name and bridge delegate.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object ShareComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> ShareComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): ShareComponent {
        return ShareComponent(name, delegate)
    }
}
