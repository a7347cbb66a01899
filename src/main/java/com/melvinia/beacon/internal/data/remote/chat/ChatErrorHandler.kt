/*
 * Maps failures from chat API calls onto the chat session. A missing chat ends the local session,
 * and an unauthorized creation error moves the chat to the missing-email state. Other API errors
 * and network errors post a generic message through the help bot. The three entry points differ
 * for other throwables: creation passes them to the caller's action, handleError drops them, and
 * handleChatMissingOrIgnore only logs them.
 */
package com.melvinia.beacon.internal.data.remote.chat

import chatsession.ChatEndReason
import chatsession.ChatLoadState
import chatsession.ChatSessionController
import chatsession.ChatState
import chatsession.HelpBot
import app.errors.ActionFunction
import com.melvinia.beacon.ui.R
import java.io.IOException
import timber.log.Timber

class ChatErrorHandler(
    private val chatState: ChatSessionController,
    private val helpBot: HelpBot
) {

    /**
     * Unauthorized is the only API error handled specially during creation, so a missing chat here
     * gets the help-bot message rather than ending the chat.
     */
    suspend fun handleChatCreationError(exception: Throwable, unrecoverableErrorAction: ActionFunction) {
        when (exception) {
            is ChatApiThrowable -> {
                val unauthorized = exception.isUnauthorized()
                if (unauthorized) {
                    // Unauthorized: switch the chat to the missing-email state
                    chatState.chatState = ChatState.MISSING_EMAIL
                    chatState.loadState.value = ChatLoadState.ERROR
                } else {
                    handleGeneralErrorWithHelpBot()
                }
            }
            is IOException -> {
                handleGeneralErrorWithHelpBot()
            }
            else -> {
                unrecoverableErrorAction(exception)
            }
        }
    }

    // Ends the local chat if it is missing on the server; logs and ignores any other error
    fun handleChatMissingOrIgnore(exception: Throwable): Boolean {
        val isMissing = exception is ChatApiThrowable && exception.isMissing()
        if (isMissing) {
            // Our chat was not found, end our local chat.
            chatState.endChat(ChatEndReason.AGENT_END_CHAT)
        } else {
            Timber.e("Ignored Error ${exception.message}", exception)
        }
        return isMissing
    }

    /**
     * A throwable that is neither ChatApiThrowable nor IOException matches no branch and is
     * dropped without logging.
     */
    suspend fun handleError(exception: Throwable) {
        when (exception) {
            is ChatApiThrowable -> {
                if (exception.isMissing()) {
                    // Our chat was not found, end our local chat.
                    chatState.endChat(ChatEndReason.AGENT_END_CHAT)
                } else {
                    handleGeneralErrorWithHelpBot()
                }
            }
            is IOException -> {
                handleGeneralErrorWithHelpBot()
            }
        }
    }

    private suspend fun handleGeneralErrorWithHelpBot() {
        val resources = helpBot.resources
        val config = resources.config

        // Passes three candidates to resolveString: the resource id, the configured message and a
        // literal fallback.
        helpBot.sendMessage(
            text = resources.resolveString(
                R.string.hs_beacon_chat_bot_generic_error,
                config.chatbotGenericErrorMessage,
                "Something went wrong sending your message, please try again in a few minutes."
            )
        )
    }
}
