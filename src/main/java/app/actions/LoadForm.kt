/*
 * Data class holding one conversation id; equality and hash use only it.
 */
package app.actions

import injection.LogFactory

data class LoadForm(val conversationId: String) : LogFactory()
