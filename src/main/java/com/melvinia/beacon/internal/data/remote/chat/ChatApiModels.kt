/*
 * Declares the chat payloads sent to and read from the support service, the enums their fields
 * use, and the exception that carries a service error.
 */
package com.melvinia.beacon.internal.data.remote.chat

import com.melvinia.beacon.internal.domain.model.BeaconAgent
import java.util.UUID

/**
 * Lower-case names are the wire values.
 */
enum class AuthorType { customer, agent, system }

data class UserApi(
    val id: Long,
    val type: AuthorType,
    val displayName: String?,
    val initials: String?,
    val photo: String?
)

enum class ChatEventType { message, lineItem, isTypingMessage, attachment, unfurledMedia }

/** Where an event stands: received from the server, being sent, sent, kept on the device only, waiting for the chat, waiting for its upload, or not delivered. */
enum class ChatEventStatus { RECEIVED, SENDING, SENT, LOCAL_ONLY, WAITING_CHAT_CREATION, TO_UPLOAD, FAILED }

/** Where an attachment's file stands on the device. */
enum class ChatAttachmentStatus { Downloading, Downloaded }

data class ChatAttachmentApi(val name: String, val url: String? = null, @Transient val localUri: android.net.Uri? = null)

/**
 * A new event gets a random UUID id unless one is given, so an event created on the device has an
 * id before the server returns it.
 */
data class ChatEventApi(
    val id: String = UUID.randomUUID().toString(),
    val chatId: String? = null,
    val type: ChatEventType,
    val body: String? = null,
    val author: UserApi? = null,
    val createdAt: String = "",
    val attachments: List<ChatAttachmentApi> = emptyList()
) {
    /**
     * Only a missing author counts as anonymous; a system author is not anonymous.
     */
    val isAuthorAnonymous: Boolean get() = author == null

    /**
     * False for a null author.
     */
    fun isAuthorAnAgent() = author?.type == AuthorType.agent
}

data class ChatEnvelopeApi(
    val id: String,
    val createdAtTimeStamp: String,
    val updatedAtTimeStamp: String,
    val closedAtTimeStamp: String,
    val subject: String?,
    val user: UserApi?,
    val realTimeChannels: List<String>
)

/**
 * channelData is null for channels that carry none.
 */
data class RealtimeChannelApi(val auth: String, val channelData: String? = null)

data class ChatCountApi(val results: Map<String, Long>)

data class AgentsApi(val agents: List<BeaconAgent>)

/**
 * The same message id also goes into addMessage's request path.
 */
data class AddMessageRequestBodyApi(val id: String, val body: String, val attachments: List<ChatAttachmentApi>)

data class ChatRatingRequestBodyApi(val comments: String, val rating: Int)

data class StartChatRequestBodyApi(
    val message: String,
    val timelineEvents: List<Any>,
    val attachments: List<ChatAttachmentApi>,
    val deviceId: String,
    val sessionAttributes: Map<String, String>
)

data class PaginationApi(val page: Int, val hasMore: Boolean)

data class ChatEventsResponseApi(val results: List<ChatEventApi>, val pagination: PaginationApi)

/**
 * Valid only with a non-zero code and a non-empty message, e.g. ErrorApi(500, "") is not valid.
 */
data class ErrorApi(val code: Int, val message: String?) {
    fun isValid() = code != 0 && !message.isNullOrEmpty()
}

/** A failure that the support service reported, with its status code. */
class ChatApiThrowable(val error: ErrorApi) : Exception(error.message) {
    /**
     * Only the status code decides: 401 is unauthorized and 404 missing.
     */
    fun isUnauthorized() = error.code == 401

    fun isMissing() = error.code == 404
}
