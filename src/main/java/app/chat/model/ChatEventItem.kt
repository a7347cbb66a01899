package app.chat.model

import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import model.AssignedAgent

/**
 * One row of the chat: an event with its author, and whether the rows before and after it are the
 * same author's, so that a run of messages is drawn as one group.
 */
open class ChatEventItem(
    val id: String,
    val type: ChatEventType,
    val status: ChatEventStatus,
    val body: String?,
    val createdAt: String,
    val authorType: AuthorType?,
    private val author: AssignedAgent,
    private val url: String?,
    val groupedWithPrevious: Boolean,
    private val groupedWithNext: Boolean,
    /** The name of the event's file, or the title of its link. */
    val name: String? = null,
) {
    fun author() = author

    fun url() = url.orEmpty()

    fun isGroupedWithNext() = groupedWithNext

    fun isFromCustomer() = authorType == null || authorType == AuthorType.customer

    /** The row's key in the chat's list: the event's id, which the app gives it before it is sent. */
    fun itemKey() = id

    fun isPending() = status == ChatEventStatus.SENDING || status == ChatEventStatus.WAITING_CHAT_CREATION || status == ChatEventStatus.TO_UPLOAD

    fun isConfirmed() = status == ChatEventStatus.SENT || status == ChatEventStatus.RECEIVED

    /** Whether [other] draws the same row: everything the row shows, its grouping included. */
    fun hasSameContent(other: ChatEventItem) = javaClass == other.javaClass &&
        listOf(type, status, body, createdAt, authorType, author, url, groupedWithPrevious, groupedWithNext, name) ==
        listOf(other.type, other.status, other.body, other.createdAt, other.authorType, other.author, other.url, other.groupedWithPrevious, other.groupedWithNext, other.name)

    companion object {
        /** The rows of [events], in order; an event groups with its neighbour when both are messages of one author. */
        fun from(events: List<ChatEventDao.EventFull>): List<ChatEventItem> = events.mapIndexed { index, full ->
            fun groups(other: ChatEventDao.EventFull?) = other != null && other.event.type == ChatEventType.message &&
                full.event.type == ChatEventType.message && other.event.authorId == full.event.authorId
            val event = full.event
            val author = AssignedAgent(full.author?.displayName.orEmpty(), full.author?.initials.orEmpty(), full.author?.photo)
            val previous = groups(events.getOrNull(index - 1))
            val next = groups(events.getOrNull(index + 1))
            if (event.type in listOf(ChatEventType.message, ChatEventType.isTypingMessage) && full.author?.type == AuthorType.agent) {
                ChatMessageItem(event.id, event.type, event.status, event.body, event.createdAt, author, previous, next)
            } else {
                ChatEventItem(event.id, event.type, event.status, event.body, event.createdAt, full.author?.type, author, event.url, previous, next, event.name)
            }
        }
    }
}

/** An agent's message or typing dots, drawn with the agent's name and avatar at the start of a group. */
class ChatMessageItem(
    id: String, type: ChatEventType, status: ChatEventStatus, body: String?, createdAt: String, author: AssignedAgent,
    groupedWithPrevious: Boolean, groupedWithNext: Boolean,
) : ChatEventItem(id, type, status, body, createdAt, AuthorType.agent, author, null, groupedWithPrevious, groupedWithNext) {
    fun hasNextMessage() = isGroupedWithNext()
}

/** The time of day the event was made, in this device's time zone ("14:05"), or "" when it has no time. */
fun ChatEventItem.timeOfDay(): String = runCatching {
    java.time.format.DateTimeFormatter.ofPattern("HH:mm").withZone(java.time.ZoneId.systemDefault()).format(java.time.Instant.parse(createdAt))
}.getOrDefault("")

/** The line under a row of the user's: "Not delivered. Tap to retry" after a failure, else its time and how its sending stands. */
fun ChatEventItem.statusLine(context: android.content.Context): String {
    val word = when (status) {
        ChatEventStatus.FAILED -> return context.getString(com.melvinia.beacon.ui.R.string.hs_beacon_chat_message_failed)
        ChatEventStatus.SENDING, ChatEventStatus.WAITING_CHAT_CREATION -> context.getString(com.melvinia.beacon.ui.R.string.hs_beacon_chat_message_sending)
        ChatEventStatus.SENT -> context.getString(com.melvinia.beacon.ui.R.string.hs_beacon_chat_message_sent)
        else -> null
    }
    return listOfNotNull(timeOfDay().ifEmpty { null }, word).joinToString(" · ")
}
