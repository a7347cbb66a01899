package app.chat3

import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient

/**
 * Responsible for attempting to rate a chat by a particular [Rating].
 */
class ChatRater(val apiClient: ChatApiClient) {

    /**
     * Attempts to submit a [rating] with the given [message] for a chat conversation.
     */
    suspend fun submitRating(rating: LiveChatRating, message: String?): ChatOutcome {
        // Every Throwable from rateChat is returned as Failed instead of propagating; Successful
        // means rateChat returned normally.
        return try {
            apiClient.rateChat(rating.score(), message)
            Successful
        } catch (error: Throwable) {
            Failed(error)
        }
    }
}
