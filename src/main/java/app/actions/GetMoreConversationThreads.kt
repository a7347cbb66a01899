/*
 * Data class of a conversation id and page number; equality compares both.
 */
package app.actions

import injection.LogFactory

data class GetMoreConversationThreads(val conversationId: String, val page: Int) : LogFactory()
