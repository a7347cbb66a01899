/*
 * Bundles a WebSocket ping interval with extension settings, plus a typed attribute key for
 * storing one instance.
 */
package io.ktor.client.plugins.websocket

import io.ktor.util.AttributeKey
import io.ktor.websocket.WebSocketExtensionsConfig

class WebSocketConfig(val pingInterval: Long, val extensionsConfig: WebSocketExtensionsConfig) {
    companion object {
        val websocketKey: AttributeKey<WebSocketConfig> = AttributeKey("Websocket")
    }
}
