/*
 * Builds a line-item event for the current chat with the system default author and passes it to
 * saveEvent with RECEIVED status. No remote call is made.
 */
package app.chat3

import chatdata.AppStorage
import chatdata.ChatDatabase2
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

class SystemMessageSender(
    val idProvider: AppStorage,
    val chatService: ChatDatabase2
) {

/**
 * Stores a line-item event by the system author as RECEIVED.
 */
suspend fun sendSystemMessage(text: String) {
    // currentChatId is read on every call, so a message sent after the current chat changes goes
    // to the new chat.
    val systemMessage = ChatEventApi(
        chatId = idProvider.currentChatId(),
        type = ChatEventType.lineItem,
        body = text,
        author = DefaultUsers.SYSTEM_AUTHOR_API
    )
    chatService.saveEvent(systemMessage, ChatEventStatus.RECEIVED)
}
}
