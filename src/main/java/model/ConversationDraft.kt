package model

/**
 * What the contact form sends to open a conversation.
 */
data class ConversationDraft(
    val email: String,
    val subject: String,
    val message: String,
    val channel: String = "beacon"
)
