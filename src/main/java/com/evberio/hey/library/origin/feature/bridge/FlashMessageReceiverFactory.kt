/*
 * A singleton factory function that produces a new FlashMessageReceiver bound to the given
 * component name and bridge delegate, keeping no state between calls.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object FlashMessageReceiverFactory : (String, BridgeDelegate<BridgeNavDestination>) -> FlashMessageReceiver {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): FlashMessageReceiver {
        return FlashMessageReceiver(name, delegate)
    }
}
