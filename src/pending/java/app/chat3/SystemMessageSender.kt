package app.chat3

import app.data.ApplicationContextHolder
import app.data.ChatDatabase2
import app.data.ChatIdProvider
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

class SystemMessageSender(
    val idProvider: ApplicationContextHolder,
    val chatService: ChatDatabase2
) {

/**
 * Stores a line-item event by the system author as RECEIVED. Throws ClassCastException unless
 * idProvider is a ChatIdProvider.
 */
suspend fun sendSystemMessage(text: String) {
    val systemMessage = ChatEventApi(
        chatId = (idProvider as ChatIdProvider).chatId(),
        type = ChatEventType.lineItem,
        body = text,
        author = DefaultUsers.SYSTEM_AUTHOR_API
    )
    chatService.insertEvent(systemMessage, ChatEventStatus.RECEIVED)
}
}
