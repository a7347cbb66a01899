/*
 * Declares a typed attribute key for a list of WebSocket extensions and a named SLF4J logger for
 * WebSockets output.
 */
package io.ktor.client.plugins.websocket

import io.ktor.util.AttributeKey
import io.ktor.websocket.WebSocketExtension
import org.slf4j.Logger
import org.slf4j.LoggerFactory

val websocketExtensionsKey: AttributeKey<List<WebSocketExtension<*>>> = AttributeKey("Websocket extensions")

val webSocketsLogger: Logger = LoggerFactory.getLogger("io.ktor.client.plugins.websocket.WebSockets")
