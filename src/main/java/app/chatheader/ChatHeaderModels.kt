package app.chatheader

import android.os.Parcelable
import app.agents.AgentsUi
import app.chat.stage.ChatStage
import kotlinx.parcelize.Parcelize
import model.AssignedAgent

/** What the chat's header is told: the agents on duty, an agent assigned or gone, the chat's end, a collapse. */
sealed class ArticleFeedbackRating

/** The chat has ended; [ratingRequested] when the user is asked to rate it. */
data class ListUpdateAction(val ratingRequested: Boolean) : ArticleFeedbackRating()

/** The screen asks the header to collapse. */
object FeatureList : ArticleFeedbackRating()

/** The header as it shows: the chat's stage, its title and subtitle, the agents on duty and the assigned agent. */
@Parcelize
data class ChatHeaderViewState(
    val stage: ChatStage,
    val title: String,
    val subtitle: String,
    val agents: AgentsUi?,
    val assignedAgent: AssignedAgent?,
) : Parcelable

/** The header's one-shot events, which move its view between its states. */
sealed class ChatHeaderEvent

/** No agent is on duty. */
object NoAgentsFound : ChatHeaderEvent()

/** Agents on duty were loaded. */
object TextUnitType : ChatHeaderEvent()

/** An agent was assigned to the chat. */
object BoxSyncRunner : ChatHeaderEvent()

/** The assigned agent left; [hasAgents] when others with a photo are on duty. */
data class ActionBarComponent(val hasAgents: Boolean) : ChatHeaderEvent()

/** The chat ended and asks for a rating. */
object AttachmentUploadFailed : ChatHeaderEvent()

/** The header collapses. */
object ChatCollapsedAction : ChatHeaderEvent()
