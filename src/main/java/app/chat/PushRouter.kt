package app.chat

import com.melvinia.beacon.internal.domain.model.BeaconNotification

/**
 * Routes push messages to the conversation or chat handler, depending on the payload.
 */
internal class PushRouter(
    private val conversationHandler: ConversationReplyHandler,
    private val chatHandler: PushMessageHandler
) : MapPredicate {

    override fun test(data: Map<String, String>): Boolean {
        // Conversation payloads are checked first, so data matching both goes to the conversation
        // handler. Unmatched data returns false.
        val notifier = when {
            BeaconNotification.isConversation(data) -> conversationHandler
            BeaconNotification.isChat(data) -> chatHandler
            else -> null
        }

        return notifier?.test(data) ?: false
    }
}
