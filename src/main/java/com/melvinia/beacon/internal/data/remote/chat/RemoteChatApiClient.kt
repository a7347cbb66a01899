/*
 * Exposes the remote chat service through the ChatApiClient interface. Most calls send a bearer
 * header built from a token in the chat datastore's preferences, together with the chat user id or
 * a chat id, and unwrap the service response with getOrThrow. The chat datastore is cast to
 * ChatDatastoreImpl wherever the user id or preferences are read, so any other implementation
 * fails those casts. Agent lookup is the exception: it uses the config's API key and beacon id
 * instead of the chat token. Fetching all events walks the server's pages recursively into one
 * shared list.
 */
package com.melvinia.beacon.internal.data.remote.chat

import app.lambdas.MultipartFactory as ChatAttachmentHelper
import chatdata.AppStorage as ChatLocalDatastore
import chatdata.ChatDatastoreImpl
import com.melvinia.beacon.internal.data.extensions.getStringOrEmpty
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import appconfig.AppConfigHolder as BeaconLocalDatastore
import datastore.BeaconDatastore as BeaconConfig
import java.io.FileNotFoundException
import java.io.IOException
import okhttp3.MultipartBody

class RemoteChatApiClient(
    private val datastore: BeaconLocalDatastore,
    private val chatApiService: ChatApiService,
    private val chatDatastore: ChatLocalDatastore,
    private val attachmentHelper: ChatAttachmentHelper
) : ChatApiClient {

    override suspend fun getMessageEventCount(): Long {
        val body = chatApiService.getCount(createChatAuthHeader(), (chatDatastore as ChatDatastoreImpl).getChatUserId())
            .getOrThrow<ChatCountApi>()
        // The count is looked up in the results map under the current chat user id, and a missing
        // key yields 0. For example, results {"u1": 3} gives 3 for user "u1" and 0 for anyone
        // else.
        return body.results[chatDatastore.getChatUserId()] ?: 0L
    }

    override suspend fun addMessage(
        chatId: String,
        messageId: String,
        message: String,
        attachments: List<ChatAttachmentApi>
    ): ChatEnvelopeApi {
        return chatApiService.addMessage(
            createChatAuthHeader(),
            chatId,
            messageId,
            AddMessageRequestBodyApi(messageId, message, attachments)
        ).getOrThrow()
    }

    @Throws(FileNotFoundException::class)
    override suspend fun addAttachment(
        chatId: String,
        attachmentApi: ChatAttachmentApi
    ): ChatEventApi {
        // An attachment with no local uri is rejected here, before any request is sent.
        val uri = attachmentApi.localUri ?: throw FileNotFoundException()

        return chatApiService.addAttachments(
            createChatAuthHeader(),
            chatId,
            attachmentHelper.createPart(uri, attachmentApi.name, "attachments[]")
        ).getOrThrow()
    }

    override suspend fun getChatEvent(eventId: String): ChatEventApi {
        return chatApiService.getChatEvent(createChatAuthHeader(), (chatDatastore as ChatDatastoreImpl).getChatUserId(), eventId)
            .getOrThrow()
    }

    override suspend fun getAvailableAgents(): List<BeaconAgent> {
        // The config datastore is cast to BeaconConfig to read the API key, which is sent together
        // with the beacon id.
        return chatApiService.availableAgents((datastore as BeaconConfig).apiKey, datastore.beaconId())
            .getOrThrow<AgentsApi>()
            .agents
    }

    override suspend fun getChat(chatId: String): ChatEnvelopeApi {
        return chatApiService.getChat(createChatAuthHeader(), chatId)
            .getOrThrow()
    }

    override suspend fun endChat(): ChatEnvelopeApi {
        return chatApiService.endChat(
            createChatAuthHeader(),
            (chatDatastore as ChatDatastoreImpl).getChatUserId()
        ).getOrThrow()
    }

    override suspend fun rateChat(
        rating: Int,
        comments: String?
    ) {
        // A null comment is sent as an empty string. The response value is discarded, and
        // getOrThrow is applied only for its effect on failure.
        chatApiService.rateChat(
            createChatAuthHeader(),
            (chatDatastore as ChatDatastoreImpl).getChatUserId(),
            ChatRatingRequestBodyApi(comments.orEmpty(), rating)
        ).getOrThrow()
    }

    @Throws(ChatApiThrowable::class, IOException::class)
    override fun pusherAuth(socketId: String, channelName: String): Map<String, RealtimeChannelApi> {
        // execute() runs the call synchronously, so this non-suspending method blocks whichever
        // thread invokes it.
        return chatApiService.pusherAuth(
            createChatAuthHeader(),
            createRealtimeAuthRequestBody(socketId, channelName)
        ).execute().getOrThrow()
    }

    @Throws(ChatApiThrowable::class)
    override suspend fun startChat(
        chatId: String,
        firstMessage: String,
        events: List<TimelineEvent>,
        deviceId: String,
        sessionAttributes: Map<String, String>
    ): ChatEnvelopeApi {
        // Timeline events are converted to their API form. A chat always starts with an empty
        // attachment list, so only the first message's text is sent.
        val timelineEventApi = TimelineEvent.convertTimelineEventListForApi(events)
        val body = StartChatRequestBodyApi(
            message = firstMessage,
            timelineEvents = timelineEventApi,
            attachments = emptyList(),
            deviceId = deviceId,
            sessionAttributes = sessionAttributes
        )

        return chatApiService.startChat(createChatAuthHeader(), chatId, body)
            .getOrThrow()
    }

    override suspend fun sendBeaconClosedEvent(): UserApi {
        return chatApiService.sendBeaconClosedEvent(createChatAuthHeader(), (chatDatastore as ChatDatastoreImpl).getChatUserId())
            .getOrThrow()
    }

    override suspend fun getAllChatEvents(): List<ChatEventApi> {
        // Collection starts at page 1 with a fresh list, so repeated calls never share results.
        return getChatEventsWithPagination(FIRST_PAGE, mutableListOf())
    }

    // Collects events page by page until the server reports no further pages.
    private suspend fun getChatEventsWithPagination(
        page: Int,
        totalResults: MutableList<ChatEventApi>
    ): List<ChatEventApi> {
        val authedResponse = chatApiService.getChatEvents(
            createChatAuthHeader(),
            (chatDatastore as ChatDatastoreImpl).getChatUserId(),
            page
        ).getOrThrow<ChatEventsResponseApi>()

        // The same list is appended to at every recursion level and is returned as the final
        // result.
        totalResults.addAll(authedResponse.results)

        return if (authedResponse.pagination.hasMore) {
            // The next page number comes from the page the server reports, not from the page that
            // was requested. If page 2 comes back with hasMore set, page 3 is fetched next. Each
            // level adds one recursive call and rebuilds the auth header.
            getChatEventsWithPagination(authedResponse.pagination.page + 1, totalResults)
        } else {
            totalResults
        }
    }

    private fun createChatAuthHeader(): String {
        return "Bearer ${(chatDatastore as ChatDatastoreImpl).prefs.getStringOrEmpty("com.melvinia.beacon.CHAT_TOKEN")}"
    }

    /**
     * The form has one socket_id field and a single channel at index 0 of channel_name.
     */
    private fun createRealtimeAuthRequestBody(socketId: String, channelName: String) =
        MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("socket_id", socketId)
            .addFormDataPart("channel_name[0]", channelName)
            .build()

    companion object {
        private const val FIRST_PAGE = 1
    }
}
