package com.melvinia.beacon.internal.domain.model

/** Tells the support service's pushes apart: a reply in a conversation, or news of a chat. */
object BeaconNotification {
    const val CONVERSATION_ID = "conversationId"
    const val CHAT_ID = "chatId"

    fun isConversation(data: Map<String, String>) = data.containsKey(CONVERSATION_ID)

    fun isChat(data: Map<String, String>) = data.containsKey(CHAT_ID)
}

/** The support team's reply in an earlier conversation, as its push tells it. */
data class BeaconConversationReplyNotification(val conversationId: String, val author: String, val body: String) {
    companion object {
        /** Throws NoSuchElementException for a payload without the conversation or its text. */
        fun from(data: Map<String, String>) = BeaconConversationReplyNotification(
            data.getValue(BeaconNotification.CONVERSATION_ID), data["author"].orEmpty(), data.getValue("body")
        )
    }
}
