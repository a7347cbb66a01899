package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

class NoOpComponent(
    name: String,
    delegate: BridgeDelegate
) : BaseComponent(name, delegate) {

    /**
     * Every message for this component is ignored, without logging.
     */
    override fun onReceive(message: Message) {
        // no op
    }
}
