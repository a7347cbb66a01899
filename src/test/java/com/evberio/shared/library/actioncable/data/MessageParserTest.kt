/*
 * Feeds MessageParser raw ActionCable frames and checks the object it returns. Welcome and
 * disconnect give singletons, while ping, subscription confirmation and rejection give value
 * objects. A frame with no type gives channel data, and malformed JSON, an unknown type or an
 * identifier without a channel give null.
 */
package com.evberio.shared.library.actioncable.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class MessageParserTest {
    /**
     * The identifier as it sits inside a frame's JSON: a JSON object escaped into a string,
     * describing the same Channel as channel below.
     */
    private val identifier = """{\"channel\":\"Turbo::StreamsChannel\",\"signed_stream_name\":\"box-1\"}"""
    private val channel = Channel("Turbo::StreamsChannel", mapOf("signed_stream_name" to "box-1"))

    @Test
    fun parsesEachServerMessageByItsType() {
        assertSame(WelcomeMessage.INSTANCE, MessageParser.parse("""{"type":"welcome"}"""))
        // Disconnects carry fields that the app does not read; pings carry a bare number.
        assertSame(
            DisconnectMessage.INSTANCE,
            MessageParser.parse("""{"type":"disconnect","reason":"unauthorized","reconnect":false}""")
        )
        // A numeric ping message is expected back as its decimal text.
        assertEquals(PingMessage("1700000000"), MessageParser.parse("""{"type":"ping","message":1700000000}"""))
        assertEquals(
            ConfirmSubscriptionMessage(channel),
            MessageParser.parse("""{"type":"confirm_subscription","identifier":"$identifier"}""")
        )
        assertEquals(
            RejectSubscriptionMessage(channel),
            MessageParser.parse("""{"type":"reject_subscription","identifier":"$identifier"}""")
        )
    }

    @Test
    fun messageWithoutTypeIsChannelData() {
        assertEquals(
            DataMessage(channel, "<turbo-stream></turbo-stream>"),
            MessageParser.parse("""{"identifier":"$identifier","message":"<turbo-stream></turbo-stream>"}""")
        )
    }

    @Test
    fun malformedOrUnlistedMessagesGiveNull() {
        assertNull(MessageParser.parse("not json"))
        assertNull(MessageParser.parse("""{"type":"confirm_subscription","identifier":"{\"room\":\"1\"}"}"""))
        assertNull(MessageParser.parse("""{"type":"unknown_kind"}"""))
    }
}
