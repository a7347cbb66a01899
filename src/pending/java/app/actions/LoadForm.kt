package app.actions

import androidx.constraintlayout.compose.a_2

/**
 * Equality depends only on conversationId, so repeated loads compare equal.
 */
data class LoadForm(val conversationId: String) : a_2()
