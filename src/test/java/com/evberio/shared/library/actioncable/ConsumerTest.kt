/*
 * Runs Consumer, ActionCable and ConnectionLoop against CableServer, which plays the server side
 * of ActionCable over a raw loopback socket. It completes the WebSocket upgrade and sends a
 * welcome, then either confirms one subscribe command and streams broadcasts or queues the
 * client's commands. The tests check that a subscription sees only its own channel, that request
 * headers arrive, that a connection without pings is found stale and reopened, and that each
 * restart of the loop subscribes to every channel again.
 */
package com.evberio.shared.library.actioncable

import com.evberio.shared.library.actioncable.connection.ConnectionState
import com.evberio.shared.library.actioncable.data.Channel
import com.evberio.shared.library.actioncable.data.SubscriptionScopeImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.io.EOFException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsumerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun subscriptionReceivesOnlyItsChannelsMessages() = runBlocking {
        val server = CableServer(broadcasts = true)
        // The Cookie header should reach the server on the upgrade request; CableServer lowercases
        // header names, hence the lookup by cookie below.
        val consumer = Consumer(server.url, mapOf("Cookie" to "session_token=abc"), HttpClient(OkHttp))
        val connection = ActionCable.establishConnection(consumer, false)
        val received = CompletableDeferred<String>()
        withTimeout(20_000) {
            // The block reads the first message of its own subscription. The server sends a box-2
            // broadcast before every box-1 one, so a first body of box-1 shows that the other
            // channel's broadcasts were kept out.
            consumer.enqueueSubscriptionRequest(Channel("Turbo::StreamsChannel", mapOf("signed_stream_name" to "box-1"))) {
                received.complete((it as SubscriptionScopeImpl).messageFlow.first().body)
            }
            consumer.connectionStateFlow.first { it == ConnectionState.CONNECTED }
            assertEquals("<turbo-stream>box-1</turbo-stream>", received.await())
            assertEquals("session_token=abc", server.headers["cookie"])
            // The identifier is a JSON object encoded as a string inside the command, and data is
            // an empty object encoded the same way.
            assertEquals(
                """{"command":"subscribe","identifier":"{\"channel\":\"Turbo::StreamsChannel\",\"signed_stream_name\":\"box-1\"}","data":"{}"}""",
                server.commands.poll(5, TimeUnit.SECONDS)
            )
            consumer.disconnect()
        }
        assertEquals(ConnectionState.DISCONNECTED, consumer.connectionStateFlow.value)
        assertTrue(connection.isCompleted)
        server.close()
    }

    @Test
    fun staleConnectionIsReopened() = runBlocking {
        // Without broadcasts the server sends only the welcome and never a ping. connections
        // counts accepted sockets, so reaching 2 means a second connection was opened.
        val server = CableServer(broadcasts = false)
        val consumer = Consumer(server.url, emptyMap(), HttpClient(OkHttp))
        val monitor = ActionCable.connectConsumer(consumer, false)
        ActionCable.establishConnection(consumer, false)
        // No ping ever comes, so the monitor finds the connection stale and opens a new one.
        withTimeout(30_000) {
            while (server.connections.get() < 2) delay(100)
        }
        assertTrue(consumer.connectionMonitor.staleCount >= 1)
        monitor.cancel()
        consumer.disconnect()
        server.close()
    }

    @Test
    fun everyRestartOfTheConnectionSubscribesAgainToAllItsChannels() = runBlocking {
        val server = CableServer(broadcasts = false)
        val consumer = Consumer(server.url, emptyMap(), HttpClient(OkHttp))
        val scope = CoroutineScope(Dispatchers.Default)
        val restart = ConnectionLoop(scope, consumer, false)
        restart.invoke()
        listOf("box-1", "box-2").forEach {
            consumer.enqueueSubscriptionRequest(Channel("Turbo::StreamsChannel", mapOf("signed_stream_name" to it))) { awaitCancellation() }
        }
        repeat(3) {
            // Reads the two subscribe commands of the current connection, waiting up to 10 s for
            // each, and keeps only their box-N names. Sorting allows either order, and a command
            // that never came is null and fails the comparison, so each restart must bring both
            // subscriptions back.
            val streams = List(2) { server.commands.poll(10, TimeUnit.SECONDS) }.map { it?.let { Regex("box-\\d").find(it)?.value } }
            assertEquals(listOf("box-1", "box-2"), streams.sortedBy { it })
            restart.invoke()
        }
        scope.cancel()
        server.close()
    }
}

/**
 * WebSocket connections on loopback, served one after another the way an ActionCable server does:
 * a welcome, then, when [broadcasts], a confirmation for the subscribe command and a stream's
 * broadcasts for box-2 and box-1, else a record of the client's commands.
 */
internal class CableServer(private val broadcasts: Boolean) {
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    val url = "ws://127.0.0.1:${server.localPort}/cable"
    val headers = mutableMapOf<String, String>()
    val commands = ArrayBlockingQueue<String>(4)
    val connections = AtomicInteger()
    lateinit var socket: Socket

    init {
        // A daemon thread serves one connection at a time. Whatever ends a connection, such as the
        // EOFException from receive, is caught by runCatching and the loop accepts the next; after
        // close, accept throws and the isClosed check ends the loop.
        Thread {
            while (!server.isClosed) runCatching {
                socket = server.accept()
                connections.incrementAndGet()
                handshake(socket.getInputStream())
                // The consumer listens for the welcome once its socket is open.
                Thread.sleep(300)
                send("""{"type":"welcome"}""")
                if (broadcasts) broadcast() else while (true) commands.put(receive())
            }
        }.apply { isDaemon = true }.start()
    }

    fun close() {
        server.close()
        socket.close()
    }

    /**
     * Takes exactly one command, the subscribe, and confirms it with the identifier copied
     * unchanged. It then sends 100 rounds, 50 ms apart, of one box-2 and one box-1 broadcast.
     */
    private fun broadcast() {
        val command = receive()
        commands.put(command)
        val identifier = Regex(""""identifier":("(?:[^"\\]|\\.)*")""").find(command)!!.groupValues[1]
        send("""{"type":"confirm_subscription","identifier":$identifier}""")
        val other = identifier.replace("box-1", "box-2")
        repeat(100) {
            send("""{"identifier":$other,"message":"<turbo-stream>box-2</turbo-stream>"}""")
            send("""{"identifier":$identifier,"message":"<turbo-stream>box-1</turbo-stream>"}""")
            Thread.sleep(50)
        }
    }

    /**
     * Drops the request line, stores header lines up to the blank one, and answers 101 with the
     * accept value the WebSocket handshake requires: the client's key plus the protocol's fixed
     * GUID, hashed with SHA-1 and Base64-encoded.
     */
    private fun handshake(input: InputStream) {
        generateSequence { readLine(input) }.drop(1).takeWhile { it.isNotEmpty() }.forEach {
            val (name, value) = it.split(": ", limit = 2)
            headers[name.lowercase()] = value
        }
        val key = headers.getValue("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(key.toByteArray()))
        socket.getOutputStream().write(
            "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray()
        )
    }

    private fun readLine(input: InputStream): String =
        generateSequence { input.read() }.takeWhile { it != '\n'.code }.map { it.toChar() }.joinToString("").trimEnd('\r')

    @Synchronized
    fun send(text: String) {
        val payload = text.toByteArray()
        val out = socket.getOutputStream()
        out.write(0x81)
        if (payload.size < 126) out.write(payload.size) else out.write(byteArrayOf(126, (payload.size shr 8).toByte(), payload.size.toByte()))
        out.write(payload)
        out.flush()
    }

    /** The next text frame from the client, whose frames are masked. */
    fun receive(): String {
        val input = socket.getInputStream()
        while (true) {
            // Frames other than text and close are read and dropped. The opcode is the low four
            // bits of the first byte, and the length is the second byte without its mask bit, 126
            // meaning a 16-bit length follows. The client's 4-byte mask is XORed over the payload
            // in turn.
            val first = input.read()
            if (first < 0) throw EOFException()
            val opcode = first and 0x0f
            var length = input.read() and 0x7f
            if (length == 126) length = (input.read() shl 8) or input.read()
            val mask = input.readNBytes(4)
            val payload = input.readNBytes(length).mapIndexed { i, b -> (b.toInt() xor mask[i % 4].toInt()).toByte() }
            if (opcode == 1) return String(payload.toByteArray())
            if (opcode == 8) {
                // Answers the client's close, which then lets go of the socket.
                socket.getOutputStream().write(byteArrayOf(0x88.toByte(), 0))
                throw EOFException()
            }
        }
    }
}
