package app.chat

import com.melvinia.beacon.internal.domain.model.BeaconConversationReplyNotification
import com.melvinia.beacon.internal.domain.model.BeaconNotification
import notification.ChatNotificationHelper

/** What a chat's push asks for. */
sealed class PushAction

/** A new message in the chat, from [author]. */
class FeatureList(val chatId: String, val author: String, val body: String) : PushAction()

/** The chat has waited on the user. */
class ChatInactivity(val chatId: String) : PushAction()

/** The chat has ended. */
class ChatEnded(val chatId: String) : PushAction()

object UnsupportedPayload : PushAction()

/** Reads a chat's push by its `event`: a message, the chat's inactivity or its end. */
class PushPayloadParser {
    fun parse(data: Map<String, String>): PushAction {
        val chatId = data.getValue(BeaconNotification.CHAT_ID)
        return when (data["event"]) {
            "message" -> FeatureList(chatId, data["author"].orEmpty(), data.getValue("body"))
            "inactivity" -> ChatInactivity(chatId)
            "ended" -> ChatEnded(chatId)
            else -> UnsupportedPayload
        }
    }
}

/** Shows a chat's new message, with a reply field. */
class PushUseCase(private val notifications: ChatNotificationHelper) {
    suspend fun execute(message: FeatureList) = notifications.show(message.author, message.body)
}

interface ConversationReplyNotifier {
    fun show(notification: BeaconConversationReplyNotification)
}

interface ChatInactivityNotifier {
    fun run(chatInactivity: ChatInactivity)
}

interface ChatEndedNotifier {
    fun run(chatEnded: ChatEnded)
}
