// Part of the mail-server stand-in (not the real service): the server's side of one WebSocket
// connection (RFC 6455), which its ActionCable endpoint talks over.
package mailserver

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.InputStream
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64

/** An HTTP request's head as it came in: its raw bytes, its path and its headers by lower-case name. */
class RequestHead(val bytes: ByteArray, val path: String, val headers: Map<String, String>) {
    val isWebSocketUpgrade get() = headers["upgrade"].equals("websocket", ignoreCase = true)

    companion object {
        /** Reads up to the blank line that ends the head; throws EOFException when the peer goes first. */
        fun read(input: InputStream): RequestHead {
            val bytes = ByteArrayOutputStream()
            while (!bytes.toString(Charsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                bytes.write(input.read().takeIf { it >= 0 } ?: throw EOFException())
            }
            val lines = bytes.toString(Charsets.ISO_8859_1).trimEnd().split("\r\n")
            val headers = lines.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            return RequestHead(bytes.toByteArray(), lines.first().split(' ').getOrElse(1) { "/" }, headers)
        }
    }
}

/** A connection that has answered its upgrade request [head]: text frames out, the client's masked text frames in. */
class WebSocketConnection(private val socket: Socket, head: RequestHead) {
    init {
        val digest = MessageDigest.getInstance("SHA-1")
            .digest((head.headers.getValue("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: ${Base64.getEncoder().encodeToString(digest)}\r\n\r\n").toByteArray())
    }

    @Synchronized
    fun send(text: String) = frame(0x81, text.toByteArray())

    /** The next text frame; throws EOFException once the client closes (its close is answered first). */
    fun receive(): String {
        val input = socket.getInputStream()
        while (true) {
            val opcode = input.read().takeIf { it >= 0 }?.and(0x0f) ?: throw EOFException()
            var length = input.read() and 0x7f
            if (length == 126) length = (input.read() shl 8) or input.read()
            val mask = input.readNBytes(4)
            val payload = ByteArray(length) { (input.read() xor mask[it % 4].toInt()).toByte() }
            when (opcode) {
                1 -> return String(payload)
                8 -> synchronized(this) { frame(0x88, ByteArray(0)); throw EOFException() }
            }
        }
    }

    private fun frame(first: Int, payload: ByteArray) {
        val out = socket.getOutputStream()
        out.write(first)
        if (payload.size < 126) out.write(payload.size) else out.write(byteArrayOf(126, (payload.size shr 8).toByte(), payload.size.toByte()))
        out.write(payload)
        out.flush()
    }
}
