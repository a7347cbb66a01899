/*
 * Keeps a web page's cable connection in step with the screen's lifecycle through the bridge. Each
 * reply is built from the last "connect" message that receivedMessageFor returns. That message's
 * event is replaced with a connect event on an incoming connect and on start. It is replaced with
 * a disconnect event on stop, on dialog cancel and when the view lifecycle is destroyed. If no
 * connect message has arrived yet, every path returns without replying.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.content.DialogInterface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.maps.BridgeNavDestination
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

internal class CableComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    private enum class Event(val value: String) {
        Connect("connect")
    }

    init {
        // The fragment's view must already exist when this component is built, because
        // viewLifecycleOwner is read here.
        getFragment().viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = onDestroyView()
        })
    }

    fun onDestroyView() {
        sendCableDisconnect()
    }

    override fun onDialogCancel(dialog: DialogInterface) = sendCableDisconnect()

    private fun sendCableDisconnect() {
        // With no stored connect message there is no connection to close, so the method returns
        // quietly.
        val message = receivedMessageFor(Event.Connect.value) ?: return
        replyWith(message.replacing(event = CableComponentOutboundEvent.CableDisconnect.value))
    }

    /**
     * The event string is matched against Event values. An unknown event is only logged locally,
     * and nothing is sent back.
     */
    override fun onReceive(message: Message) = when (Event.values().firstOrNull { it.value == message.event }) {
        Event.Connect -> onConnectEvent(message)
        null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
    }

    private fun onConnectEvent(message: Message) {
        // The reply is built from the stored latest connect message, not from the message passed
        // in.
        val latestMessage = receivedMessageFor(Event.Connect.value) ?: return
        replyWith(latestMessage.replacing(event = CableComponentOutboundEvent.CableConnect.value))
    }

    override fun onStart() {
        super.onStart()
        val latestMessage = receivedMessageFor(Event.Connect.value) ?: return
        replyWith(latestMessage.replacing(event = CableComponentOutboundEvent.CableConnect.value))
    }

    override fun onStop() {
        super.onStop()
        // Together with onStart, a stop followed by a start sends a disconnect and then a fresh
        // connect.
        sendCableDisconnect()
    }
}
