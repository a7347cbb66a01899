/*
 * Data class holding one conversation id; equality compares that id alone.
 */
package app.actions

import injection.LogFactory

data class GetConversation(val conversationId: String) : LogFactory()
