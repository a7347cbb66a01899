package app.actions

import androidx.constraintlayout.compose.a_2

/**
 * Carries the draft text together with the id of the conversation.
 */
data class CloseScreen(val conversationId: String, val draft: String) : a_2()
