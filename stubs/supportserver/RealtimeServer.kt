// Stand-in for the support service's realtime channel server (not the real service): a small
// WebSocket server on 127.0.0.1 that speaks the channel protocol the served Pusher client uses
// (connection, signed private and presence subscriptions, ping, events). The support stand-in
// signs the app's subscriptions and publishes the agent's events through it.
package supportserver

import com.squareup.moshi.Moshi
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class RealtimeServer(val key: String = "support-key", private val secret: String = "support-secret") :
    WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val started = CountDownLatch(1)
    private val socketIds = AtomicLong(1)
    private val sockets = ConcurrentHashMap<WebSocket, String>()
    private val subscriptions = ConcurrentHashMap<String, MutableSet<WebSocket>>()

    init {
        isReuseAddr = true
    }

    /** Starts the server and waits until its port is bound. */
    fun open(): RealtimeServer = apply { start(); started.await() }

    /** Signs a subscription of [socketId] to [channel] the way this server checks it. */
    fun sign(socketId: String, channel: String, channelData: String? = null): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        val message = listOfNotNull(socketId, channel, channelData).joinToString(":")
        return key + ":" + mac.doFinal(message.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** Whether a client has subscribed to [channel]. */
    fun isSubscribed(channel: String) = (!subscriptions[channel].isNullOrEmpty())

    /** Sends [event] with its JSON [data] to every client subscribed to [channel]. */
    fun publish(channel: String, event: String, data: Any?) {
        val message = send(event, json.toJson(data), channel)
        subscriptions[channel].orEmpty().forEach { if (it.isOpen) it.send(message) }
    }

    private fun send(event: String, data: Any?, channel: String? = null) =
        json.toJson(listOfNotNull("event" to event, channel?.let { "channel" to it }, "data" to data).toMap())

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val socketId = "${socketIds.getAndIncrement()}.${System.nanoTime() % 100000}"
        sockets[conn] = socketId
        conn.send(send("pusher:connection_established", json.toJson(mapOf("socket_id" to socketId, "activity_timeout" to 120))))
    }

    override fun onMessage(conn: WebSocket, message: String) {
        val frame = json.fromJson(message) as? Map<*, *> ?: return
        val data = frame["data"] as? Map<*, *>
        when (frame["event"]) {
            "pusher:ping" -> conn.send(send("pusher:pong", "{}"))
            "pusher:subscribe" -> subscribe(conn, data ?: return)
            "pusher:unsubscribe" -> subscriptions[data?.get("channel")]?.remove(conn)
        }
    }

    private fun subscribe(conn: WebSocket, data: Map<*, *>) {
        val channel = data["channel"]?.toString() ?: return
        val channelData = data["channel_data"]?.toString()
        val signed = !channel.startsWith("private-") && !channel.startsWith("presence-") ||
            data["auth"] == sign(sockets[conn].orEmpty(), channel, channelData)
        if (!signed) {
            conn.send(send("pusher:error", mapOf("code" to 4009, "message" to "Invalid signature for $channel")))
            return
        }
        subscriptions.getOrPut(channel) { ConcurrentHashMap.newKeySet() }.add(conn)
        val member = channelData?.let { json.fromJson(it) as? Map<*, *> }
        val presence = member?.let {
            mapOf("presence" to mapOf("ids" to listOf(it["user_id"].toString()),
                "hash" to mapOf(it["user_id"].toString() to it["user_info"]), "count" to 1))
        }
        conn.send(send("pusher_internal:subscription_succeeded", json.toJson(presence ?: emptyMap<String, Any>()), channel))
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        sockets.remove(conn)
        subscriptions.values.forEach { it.remove(conn) }
    }

    override fun onError(conn: WebSocket?, ex: Exception) = Unit
}
