package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

/**
 * Accepts messages under the given component name and ignores every one of them.
 */
class NoOpBridgeComponent(
    name: String,
    delegate: BridgeDelegate<Destination>
) : BaseComponent(name, delegate) {

    override fun onReceive(message: Message) {
        // No-op
    }
}
