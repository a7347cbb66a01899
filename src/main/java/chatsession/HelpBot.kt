/*
 * Writes a system-authored message into the current chat's stored events, with status RECEIVED.
 */
package chatsession

import app.lambdas.ChatResources
import chatdata.AppStorage
import chatdata.ChatDatabase2
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

/** Posts the chat's own messages (errors, idle prompts, an agent's disconnect) into the chat. */
class HelpBot(val resources: ChatResources, private val eventStore: ChatDatabase2, private val storage: AppStorage) {
    fun sendMessage(text: String) {
        // The chat id is read from AppStorage at call time, so the message joins whichever chat id
        // was stored last.
        val message = ChatEventApi(chatId = storage.currentChatId(), type = ChatEventType.message, body = text, author = DefaultUsers.SYSTEM_AUTHOR_API)
        eventStore.saveEvent(message, ChatEventStatus.RECEIVED)
    }
}
