/*
 * Data class pairing a conversation id with draft text; equality compares both.
 */
package app.actions

import injection.LogFactory

data class CloseScreen(val conversationId: String, val draft: String) : LogFactory()
