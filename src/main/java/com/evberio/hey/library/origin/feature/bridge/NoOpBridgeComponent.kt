/*
 * Bridge component that takes a name and delegate but ignores every incoming message, so receiving
 * one has no effect.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import app.navigation.maps.BridgeNavDestination

internal class NoOpBridgeComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    override fun onReceive(message: Message) {
        // No-op
    }
}
