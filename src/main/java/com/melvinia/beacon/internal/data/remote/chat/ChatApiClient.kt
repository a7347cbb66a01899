/*
 * Declares the contract for the chat backend, covering chat and event fetching, starting a chat,
 * sending messages and attachments, rating, ending, realtime channel authorization and unread
 * counts. Every method declares ChatApiThrowable, addAttachment also declares
 * FileNotFoundException and pusherAuth also declares IOException. pusherAuth is the only member
 * that is not suspending, so it can be called outside a coroutine.
 */
package com.melvinia.beacon.internal.data.remote.chat

import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import java.io.FileNotFoundException
import java.io.IOException

interface ChatApiClient {

    /* == CHAT == */

    @Throws(ChatApiThrowable::class)
    suspend fun getAllChatEvents(): List<ChatEventApi>

    @Throws(ChatApiThrowable::class)
    suspend fun getChat(
        chatId: String
    ): ChatEnvelopeApi

    @Throws(ChatApiThrowable::class)
    suspend fun getAvailableAgents(): List<BeaconAgent>

    @Throws(ChatApiThrowable::class)
    suspend fun getChatEvent(
        eventId: String
    ): ChatEventApi

    /**
     * The caller supplies the chat id, and the first message travels together with the timeline
     * events, device id and session attributes.
     */
    @Throws(ChatApiThrowable::class)
    suspend fun startChat(
        chatId: String,
        firstMessage: String,
        events: List<TimelineEvent>,
        deviceId: String,
        sessionAttributes: Map<String, String>
    ): ChatEnvelopeApi

    /* == MESSAGES == */

    @Throws(ChatApiThrowable::class)
    suspend fun addMessage(
        chatId: String,
        messageId: String,
        message: String,
        attachments: List<ChatAttachmentApi> = emptyList()
    ): ChatEnvelopeApi

    /* == ATTACHMENTS == */

    @Throws(ChatApiThrowable::class, FileNotFoundException::class)
    suspend fun addAttachment(
        chatId: String,
        attachmentApi: ChatAttachmentApi
    ): ChatEventApi

    /* == OTHER CHAT THINGS == */

    @Throws(ChatApiThrowable::class)
    suspend fun rateChat(
        rating: Int,
        comments: String?
    )

    /**
     * Takes no chat id, so which chat is closed is not chosen through this signature.
     */
    @Throws(ChatApiThrowable::class)
    suspend fun endChat(): ChatEnvelopeApi

    /**
     * Returns a UserApi rather than a chat envelope, unlike the other chat-lifecycle calls.
     */
    @Throws(ChatApiThrowable::class)
    suspend fun sendBeaconClosedEvent(): UserApi

    /* == REAL TIME == */

    @Throws(ChatApiThrowable::class, IOException::class)
    fun pusherAuth(socketId: String, channelName: String): Map<String, RealtimeChannelApi>

    /* == UNREAD MESSAGES */

    @Throws(ChatApiThrowable::class)
    suspend fun getMessageEventCount(): Long
}
