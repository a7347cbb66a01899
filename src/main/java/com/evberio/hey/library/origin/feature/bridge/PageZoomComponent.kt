/*
 * Turns WebView pinch zoom on and off as the page connects and disconnects. On connect it enables
 * zoom only for paths whose properties set enable_page_zoom, then replies so the page knows. On
 * disconnect it zooms out and disables zoom again, whether or not it was ever enabled. Unknown
 * events are logged locally.
 */
package com.evberio.hey.library.origin.feature.bridge

import app.navigation.maps.BridgeNavDestination
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import kotlinx.serialization.json.Json

internal class PageZoomComponent(name: String, delegate: BridgeDelegate<BridgeNavDestination>) : BaseComponent(name, delegate) {
    private enum class Event(val value: String) {
        Connect("connect"),
        Disconnect("disconnect")
    }

    override fun onReceive(message: Message) {
        val destination = getDestination()
        when (Event.values().firstOrNull { it.value == message.event }) {
            Event.Connect -> {
                // String.toBoolean accepts only "true", ignoring case; a missing or different
                // value leaves zoom off and sends no reply.
                if (destination.pathProperties["enable_page_zoom"]?.toBoolean() == true) {
                    destination.webView.settings.builtInZoomControls = true
                    destination.webView.settings.displayZoomControls = false

                    val data = EnableZoomMessageData()

                    // A Java class: its serializer is named, as the compiler plugin can't find it.
                    replyTo(Event.Connect.value, Json.encodeToString(PageZoomEnableMessageDataSerializer, data))
                }
            }
            Event.Disconnect -> {
                destination.webView.zoomOut()
                destination.webView.settings.builtInZoomControls = false
                destination.webView.settings.displayZoomControls = false
            }
            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }
}
