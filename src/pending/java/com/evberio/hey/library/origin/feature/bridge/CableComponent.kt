package com.evberio.hey.library.origin.feature.bridge

import android.content.DialogInterface
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.clog
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

class CableComponent(
    name: String,
    delegate: BridgeDelegate
) : BaseComponent(name, delegate) {

    override fun onDestroyView() {
        sendCableDisconnect()
    }

    override fun onDialogCancel(dialog: DialogInterface) = sendCableDisconnect()

    /**
     * Nothing is sent unless a connect message has been received.
     */
    private fun sendCableDisconnect() {
        val message = receivedMessageFor(Event.Connect.value) ?: return
        replyWith(message.replacing(event = OutboundEvent.CableDisconnect.value))
    }

    override fun onReceive(message: Message) = when (Event.values().firstOrNull { it.value == message.event }) {
        Event.Connect -> onConnectEvent(message)
        null -> clog(ClogLevel.E) { "Unknown event for message: $message" }
    }

    private fun onConnectEvent(message: Message) {
        // Replies to the stored connect message, which Strada records for this event, not to the
        // parameter directly.
        val latestMessage = receivedMessageFor(Event.Connect.value) ?: return
        replyWith(latestMessage.replacing(event = OutboundEvent.CableConnect.value))
    }

    override fun onStart() {
        super.onStart()
        // Reconnects on every start, pairing with the disconnect sent in onStop.
        val latestMessage = receivedMessageFor(Event.Connect.value) ?: return
        replyWith(latestMessage.replacing(event = OutboundEvent.CableConnect.value))
    }

    override fun onStop() {
        super.onStop()
        sendCableDisconnect()
    }
}
