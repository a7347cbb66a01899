package chatdata

import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import model.AssignedAgent

/** Maps the chat's stored users and events to the API's and the screen's models. */
class ChatEventMapper {
    /** The agent as the API names it; null for a user who is no agent. */
    fun toUserApi(user: UserDB, seedEventAlreadySent: Boolean): UserApi? =
        if (user.type != AuthorType.agent) null else user.toApi()

    fun assignedAgent(user: UserDB) = AssignedAgent(user.displayName.orEmpty(), user.initials.orEmpty(), user.photo)

    fun toApi(full: ChatEventDao.EventFull): ChatEventApi = with(full.event) {
        ChatEventApi(id, chatId, type, body, full.author?.toApi(), createdAt)
    }
}

/** The chat's users by id. */
class UserRepository(private val dao: ChatEventDao) {
    fun loadUserById(id: Long): UserDB = checkNotNull(dao.user(id)) { "No chat user $id" }
}
