/*
 * Checks that the editor's message data classes map to the JSON keys the page uses, through
 * kotlinx.serialization. The first test decodes state messages, whose fields are all optional. The
 * second checks that href accepts only a string or a boolean. The third encodes outgoing messages
 * under their wire keys. Every test uses the one shared Json instance.
 */
package trix

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TrixMessageSerializationTest {
    /**
     * Keys in the page's JSON that no class declares are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun editorStateDecodesFromThePageKeys() {
        val state = json.decodeFromString<TrixStateMessageData>(
            """{"actions":{"undo":true,"redo":false},"attributes":{"bold":true,"href":"https://a.example/x"},"hideAttachmentsButton":true}""",
        )
        // The page's "actions" key fills actionButtonsState, so the property name and the wire key
        // differ.
        assertEquals(TrixActionState(undo = true, redo = false), state.actionButtonsState)
        assertEquals(true, state.attributeButtonsState?.bold)
        assertNull(state.attributeButtonsState?.italic)
        assertEquals(StringValue("https://a.example/x"), state.attributeButtonsState?.href)
        assertEquals(true, state.hideAttachmentsButton)
        // An empty object decodes equal to the no-argument constructor, so every field has a
        // default.
        assertEquals(TrixStateMessageData(), json.decodeFromString<TrixStateMessageData>("{}"))
    }

    @Test
    fun hrefIsAStringOrABooleanAndNothingElse() {
        fun href(value: String) = json.decodeFromString<TrixAttributeState>("""{"href":$value}""").href
        // A quoted "true" stays a StringValue; only a bare JSON boolean becomes a BooleanValue.
        assertEquals(StringValue("true"), href("\"true\""))
        assertEquals(BooleanValue(false), href("false"))
        // A number or an object must throw SerializationException; reaching the AssertionError
        // means it was accepted.
        for (bad in listOf("12", "{}")) {
            try {
                href(bad)
                throw AssertionError("href $bad was accepted")
            } catch (expected: SerializationException) {
            }
        }
        // Fields left null are not written, and href is encoded as a plain string, not a wrapper
        // object.
        assertEquals("""{"href":"https://b.example"}""", json.encodeToString(TrixAttributeState.serializer(), TrixAttributeState(null, null, null, null, null, null, null, null, StringValue("https://b.example"))))
    }

    @Test
    fun outgoingMessagesUseTheWireKeys() {
        // The url property goes out under "value", and "attribute":"href" is added to it.
        assertEquals("""{"attribute":"href","value":"https://c.example"}""", json.encodeToString(CreateLinkMessageData("https://c.example")))
        assertEquals(CreateLinkMessageData(url = "u"), json.decodeFromString<CreateLinkMessageData>("""{"value":"u"}"""))
        try {
            // A message without "value" has no url, so decoding throws MissingFieldException.
            json.decodeFromString<CreateLinkMessageData>("""{"attribute":"href"}""")
            throw AssertionError("a link without url was accepted")
        } catch (expected: MissingFieldException) {
        }
        assertEquals("""{"action":"x"}""", json.encodeToString(InvokeActionMessageData("x")))
        assertEquals("""{"attribute":"bold"}""", json.encodeToString(ToggleAttributeMessageData("bold")))
    }
}
