package app.chat3

import chatsession.ChatEndReason

/**
 * Outcome indicating that the chat has ended with the supplied [reason].
 *
 * To reset the chat and start over, use [ChatController.resetChat].
 */
data class Finished(val reason: ChatEndReason) : ChatState()
