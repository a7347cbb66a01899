package app.chat3

import chatdata.ChatDatabase2
import chatdata.ChatRemoteSync
import chatsession.ChatSessionController
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

/** Sends the user's text to the current chat from outside its screen: a notification's reply. */
class ReplyHandler(
    private val session: ChatSessionController,
    private val remoteSync: ChatRemoteSync,
    private val eventStore: ChatDatabase2
) {
    /** Stores the message under [status] until the chat has it. */
    suspend fun handleEvent(text: String, status: ChatEventStatus) {
        val customer = remoteSync.getCurrentUser()
        val message = ChatEventApi(chatId = session.storage.currentChatId(), type = ChatEventType.message, body = text,
            author = customer.toApi())
        eventStore.saveEvent(message, status)
        eventStore.sendEvent(message)
    }
}
