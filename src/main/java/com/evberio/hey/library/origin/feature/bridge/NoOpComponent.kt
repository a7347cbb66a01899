/*
 * Bridge component that accepts every incoming message and ignores it, sending no reply and
 * touching no views.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import app.navigation.maps.BridgeNavDestination

internal class NoOpComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    override fun onReceive(message: Message) {
        // no op
    }
}
