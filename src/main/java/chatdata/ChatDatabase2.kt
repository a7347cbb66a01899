/*
 * Keeps chat events in the local database and sends messages to the server. saveEvent stores the
 * author and then an event row with a status. replaceEvent deletes the old row before saving the
 * new one. sendEvent posts a message and then marks its stored row SENT.
 */
package chatdata

import com.melvinia.beacon.internal.data.local.db.ChatEventDB
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

/** The chat's events: stored on the device through [chatEventDao] and sent through [eventApi]. */
class ChatDatabase2(
    val eventApi: ChatApiClient,
    val chatEventDao: ChatEventDao,
    private val storage: ChatDatastoreImpl
) {
    fun saveEvent(event: ChatEventApi, status: ChatEventStatus) {
        // The author is saved first because the event row refers to it only by id.
        event.author?.let { chatEventDao.saveUser(UserDB.from(it)) }
        // Only the first attachment's URL and name are kept; with no attachments both are null.
        chatEventDao.upsert(ChatEventDB(event.id, event.chatId, event.type, event.body, event.author?.id, status, event.createdAt,
            event.attachments.firstOrNull()?.url, event.attachments.firstOrNull()?.name))
    }

    fun hasEvent(eventId: String) = chatEventDao.get(eventId) != null

    fun replaceEvent(event: ChatEventApi, status: ChatEventStatus, oldEventId: String) {
        chatEventDao.deleteEvent(oldEventId)
        saveEvent(event, status)
    }

    /**
     * Reads every stored event and filters them in memory.
     */
    fun loadWaitingEvents() = chatEventDao.allEvents().filter { it.status == ChatEventStatus.WAITING_CHAT_CREATION }

    fun updateAuthor(eventId: String, userId: Long) {
        // An id that is not stored changes nothing.
        chatEventDao.get(eventId)?.let { chatEventDao.upsert(it.copy(authorId = userId)) }
    }

    /** Sends a message event to the chat, and marks it sent once the server has it. */
    suspend fun sendEvent(event: ChatEventApi) {
        eventApi.addMessage(storage.getChatUserId(), event.id, event.body.orEmpty(), event.attachments)
        // This runs only after the send returns, so a failed send leaves the row at its earlier
        // status.
        chatEventDao.get(event.id)?.let { chatEventDao.upsert(it.copy(status = ChatEventStatus.SENT)) }
    }
}
