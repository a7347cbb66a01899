/*
 * A singleton function object that produces a new AttachmentPickHandler from a component name and
 * bridge delegate, with the same factory signature as the other component factories.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object AttachmentPickHandlerFactory : (String, BridgeDelegate<BridgeNavDestination>) -> AttachmentPickHandler {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): AttachmentPickHandler {
        return AttachmentPickHandler(name, delegate)
    }
}
