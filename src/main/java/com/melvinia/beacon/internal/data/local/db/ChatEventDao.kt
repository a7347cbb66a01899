package com.melvinia.beacon.internal.data.local.db

import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

data class UserDB(val id: Long, val type: AuthorType, val displayName: String?, val initials: String?, val photo: String?) {
    fun toApi() = UserApi(id, type, displayName, initials, photo)

    companion object {
        fun from(user: UserApi) = UserDB(user.id, user.type, user.displayName, user.initials, user.photo)
    }
}

data class ChatEventDB(
    val id: String,
    val chatId: String?,
    val type: ChatEventType,
    val body: String?,
    val authorId: Long?,
    val status: ChatEventStatus,
    val createdAt: String,
    val url: String? = null,
    val name: String? = null
)

/** The chat as the app keeps it: its channels, its customer, and whether it has closed. */
data class ChatEnvelopeDB(val id: String, val customerId: Long, val realTimeChannels: List<String>, val isEnded: Boolean) {
    val pusherPresence: String get() = realTimeChannels.first { it.startsWith("presence-") }
    val pusherPrivate: String get() = realTimeChannels.first { it.startsWith("private-") }
}

/** The users that the chat's events use. */
object DefaultUsers {
    val SYSTEM_AUTHOR_API = UserApi(-1L, AuthorType.system, null, null, null)
}

/** The chat's events and their authors, in the order they were stored. */
class ChatEventDao {
    class EventFull(val event: ChatEventDB, val author: UserDB?)

    private val users = MutableStateFlow<Map<Long, UserDB>>(emptyMap())
    private val events = MutableStateFlow<List<ChatEventDB>>(emptyList())

    val eventsWithAuthors: Flow<List<EventFull>> =
        combine(events, users) { list, authors -> list.map { EventFull(it, it.authorId?.let(authors::get)) } }

    fun allEvents(): List<ChatEventDB> = events.value

    fun saveUser(user: UserDB) = users.update { it + (user.id to user) }

    fun user(id: Long): UserDB? = users.value[id]

    /** Stores [event], replacing a stored event with its id in place. */
    fun upsert(event: ChatEventDB) = events.update { list ->
        if (list.any { it.id == event.id }) list.map { if (it.id == event.id) event else it } else list + event
    }

    fun get(id: String): ChatEventDB? = events.value.firstOrNull { it.id == id }

    fun deleteEvent(id: String) = events.update { list -> list.filterNot { it.id == id } }

    fun deleteAllRows() {
        events.value = emptyList()
        users.value = emptyMap()
    }

    /** The messages received from others, which the server's count covers. */
    fun countRemoteMessageEvents(): Long = events.value.count {
        it.type == ChatEventType.message && it.status == ChatEventStatus.RECEIVED && user(it.authorId ?: 0)?.type == AuthorType.agent
    }.toLong()
}
