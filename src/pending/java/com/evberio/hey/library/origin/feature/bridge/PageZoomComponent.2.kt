package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

class PageZoomComponent(name: String, delegate: BridgeDelegate) : BaseComponent(name, delegate) {

    enum class Event(val value: String) {
        Connect("connect"),
        Disconnect("disconnect")
    }

    override fun onReceive(message: Message) {
        when (Event.values().firstOrNull { it.value == message.event }) {
            Event.Connect -> {
                // Zoom is enabled, and a reply sent, only when the path property parses as true;
                // otherwise Connect does nothing.
                if (destination.pathProperties["enable_page_zoom"]?.toBoolean() == true) {
                    destination.webView.settings.builtInZoomControls = true
                    // Built-in zoom allows pinch gestures while the on-screen zoom buttons stay
                    // hidden.
                    destination.webView.settings.displayZoomControls = false

                    val data = EnableZoomMessageData()

                    replyTo(Event.Connect.value, data)
                }
            }
            Event.Disconnect -> {
                destination.webView.zoomOut()
                destination.webView.settings.builtInZoomControls = false
                destination.webView.settings.displayZoomControls = false
            }
            null -> logUnknownEvent(message)
        }
    }
}
