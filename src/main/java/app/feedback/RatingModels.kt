package app.feedback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.AssignedAgent

/**
 * The chat rating's view state: where the rating stands, the rating and feedback given, the agent
 * being rated, and how close the feedback is to its length limit.
 */
@Parcelize
data class DatabaseHolder(
    val status: RatingState,
    val rating: DialogButton?,
    val text: String?,
    val assignedAgent: AssignedAgent?,
    val isUnderLimit: Boolean,
    val remaining: Int,
    val isNearLimit: Boolean,
    val isChatEnded: Boolean = false
) : Parcelable

/** Submits the rating with the feedback [text]. */
data class SubmitFeedbackAction(val text: String?) : NamedSingleton()

data class FeedbackTextChanged(val text: String?) : NamedSingleton()

/** Leaves the chat screen once the rating of an ended chat is done. */
object ExitEffect : NamedSingletonBase()

/** What closing the rating came to. */
abstract class SingletonBase

/** Asks whether the feedback written is to be thrown away. */
object DiscardChanges : NamedSingletonBase()
