package app.chat3

import chatsession.ChatEndReason
import chatsession.ChatSessionController
import chatsession.ChatState
import com.melvinia.beacon.internal.data.extensions.getStringOrEmpty
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import timber.log.Timber

/**
 * Ends the chat on the server via API.
 *
 * Sets the appropriate end reason based on current chat state:
 * - STARTED → [ChatEndReason.USER_END_CHAT]
 * - Otherwise → [ChatEndReason.USER_END_CHAT_UNASSIGNED]
 *
 * API call failures are caught and logged.
 */
class ChatEndRequester(
    private val sessionController: ChatSessionController,
    private val apiClient: ChatApiClient
) {

    suspend fun endChatRemotely() {
        // The state defaults to "IDLE" when unset. valueOf throws for a stored name that is not a
        // ChatState.
        val chatState = sessionController.storage.prefs.getStringOrEmpty("com.melvinia.beacon.CHAT_STATE", "IDLE")
        val endReason = when(ChatState.valueOf(chatState)) {
            ChatState.STARTED -> ChatEndReason.USER_END_CHAT
            else -> ChatEndReason.USER_END_CHAT_UNASSIGNED
        }
        // The end reason is set before the API call, so it holds even when that call fails.
        sessionController.setEndReason(endReason)

        try {
            apiClient.endChat()
        } catch (error: Throwable) {
            Timber.w("Ignoring error ending chat via API: ${error.message}")
        }
    }
}
