/*
 * A singleton function object whose invocation constructs a new SendLaterComponent from the
 * component name and bridge delegate passed in, unchanged.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object SendLaterComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> SendLaterComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): SendLaterComponent {
        return SendLaterComponent(name, delegate)
    }
}
