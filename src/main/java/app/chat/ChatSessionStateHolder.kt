package app.chat

/** Subscribes a conversation to the Beacon's push notifications. */
interface ChatSessionStateHolder {
    suspend fun subscribeConversation(conversationId: String)
}
