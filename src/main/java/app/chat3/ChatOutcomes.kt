package app.chat3

/** What the chat screen shows: the agents before a chat, a chat in progress, or its end. */
sealed class ChatState

/** Whether a chat request went through. */
sealed class ChatOutcome

object Successful : ChatOutcome()

/** The customer's rating of a chat, with the score the support service takes. */
enum class LiveChatRating(private val score: Int) {
    POSITIVE(3),
    NEUTRAL(2),
    NEGATIVE(1);

    fun score() = score
}
