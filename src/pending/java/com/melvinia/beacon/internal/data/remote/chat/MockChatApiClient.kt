/*
 * Implements ChatApiClient with canned data instead of network calls. Envelopes are either built
 * in code around the given chat id or read from bundled JSON assets. Several calls pause for 1.5
 * seconds before returning, and the rest return fixed values at once. readFileAs loads
 * json/<name>.json through the AssetManager and parses it with the JsonLoader's adapter for the
 * requested class. Its callers force-unwrap the result, so a missing asset makes them throw
 * NullPointerException.
 */
package com.melvinia.beacon.internal.data.remote.chat

import android.content.res.AssetManager
import app.parser.JsonLoader
import com.melvinia.beacon.internal.data.extensions.nowUTCFormattedToApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.delay
import okio.BufferedSource
import okio.Okio
import timber.log.Timber

internal class MockChatApiClient(
    private val assetManager: AssetManager,
    private val parser: JsonLoader
) : ChatApiClient {

    /* == CHAT ==*/

    override suspend fun getAllChatEvents(): List<ChatEventApi> = emptyList()

    override suspend fun getChat(
        chatId: String
    ): ChatEnvelopeApi {
        waitABit()
        return mockChatEnvelope(chatId)
    }

    override suspend fun getAvailableAgents(): List<BeaconAgent> {
        val beaconAgent = sampleAgentAuthor()
        // Only the sample agent's name, initials and photo are reused, with the id fixed at 1 and
        // "MK" used when the initials are null.
        return listOf(BeaconAgent(1, beaconAgent.displayName, beaconAgent.initials ?: "MK", beaconAgent.photo))
    }

    override suspend fun getChatEvent(eventId: String): ChatEventApi {
        // Every call returns the same event content, with only the id replaced by the requested
        // one.
        return readFileAs("event", ChatEventApi::class.java)!!
            .copy(
                id = eventId
            )
    }

    override suspend fun startChat(
        chatId: String,
        firstMessage: String,
        events: List<TimelineEvent>,
        deviceId: String,
        sessionAttributes: Map<String, String>
    ): ChatEnvelopeApi {
        Timber.d("Uploading chat with subject: \"$firstMessage\"")
        waitABit()
        // Unlike getChat, the id comes from the chat_envelope asset, not from chatId.
        return readFileAs("chat_envelope", ChatEnvelopeApi::class.java)!!
    }

    /* == MESSAGE == */

    override suspend fun addMessage(chatId: String, messageId: String, message: String, attachments: List<ChatAttachmentApi>): ChatEnvelopeApi {
        Timber.d("Uploading message: \"$message\"")
        waitABit()
        return mockChatEnvelope(chatId)
    }

    /* == ATTACHMENT == */

    override suspend fun addAttachment(chatId: String, attachmentApi: ChatAttachmentApi): ChatEventApi {
        throw NotImplementedError("An operation is not implemented: AddAttachment not mocked!")
    }

    /* == OTHER CHAT THINGS == */

    override suspend fun rateChat(rating: Int, comments: String) = Unit

    override suspend fun endChat(): ChatEnvelopeApi {
        Timber.d("Ending chat on server")
        waitABit()
        // Uses a fixed id because endChat receives none, and only closedAtTimeStamp differs from
        // the usual envelope.
        return mockChatEnvelope("FOOBAR").copy(
            closedAtTimeStamp = nowUTCFormattedToApi()
        )
    }

    override suspend fun sendBeaconClosedEvent(): UserApi {
        return UserApi(1L, AuthorType.customer, null, null, null)
    }

    /* == REAL TIME == */

    override fun pusherAuth(socketId: String, channelName: String): Map<String, RealtimeChannelApi> {
        val typedMapType = Types.newParameterizedType(Map::class.java, String::class.java, RealtimeChannelApi::class.java)
        // No channels are authorized, so callers always get an empty map.
        return emptyMap()
    }

    /* == UNREAD MESSAGE == */

    override suspend fun getMessageEventCount() = 10L

    /**
     * An IOException while opening or parsing leaves null. The source is closed in finally either
     * way, and a failing close is only printed.
     */
    private fun <T> readFileAs(file: String, type: Class<T>): T? {
        var source: BufferedSource? = null
        var result: T? = null

        try {
            val inputStream = assetManager.open("json/$file.json")
            source = Okio.buffer(Okio.source(inputStream))
            val parser = parser.parserFor(type)
            result = parser.adapter.fromJson(JsonReader.of(source))
        } catch (e: IOException) {
            // Missing or unreadable file: the result stays null
        } finally {
            try {
                source?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Suspends the coroutine for 1500 ms rather than blocking its thread.
     */
    private suspend fun waitABit() = delay(1500)

    private fun mockChatEnvelope(chatId: String): ChatEnvelopeApi {
        return ChatEnvelopeApi(
            id = chatId,
            createdAtTimeStamp = nowUTCFormattedToApi(),
            updatedAtTimeStamp = nowUTCFormattedToApi(),
            closedAtTimeStamp = "",
            subject = null,
            user = mockCustomer(),
            realTimeChannels = listOf("pusher-private-55494", "pusher-presence-55494"),
        )
    }

    private fun sampleAgentAuthor(): UserApi {
        return UserApi(2, AuthorType.agent, "foo", "SA", "https://cdn.example/users/agent.jpg")
    }

    private fun mockCustomer() = UserApi(213, AuthorType.customer, "Boom broom", "PH", "")
}
