/*
 * Turns chat header actions into header view state and one-off view events. reduce matches each
 * action by type. Agent loads, assignments and departures update the stage, texts and agents, and
 * push events that drive the view's state machine transitions. An ended chat sets the ENDED stage,
 * and FeatureList only pushes a collapse event. Title and subtitle come from resolveString, which
 * is given a config override and an English default.
 */
package app.chatheader

import app.agents.toAgentsUi
import app.chat.stage.ChatStage
import app.lambdas.ChatResources
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviCoroutineConfig
import com.melvinia.common.mvi.MviReducer
import com.melvinia.common.mvi.reduceState

internal class ChatHeaderReducer(
    coroutineConfig: MviCoroutineConfig,
    private val strings: ChatResources,
) : MviReducer<ArticleFeedbackRating, ChatHeaderViewState, ChatHeaderEvent>(coroutineConfig) {

    /**
     * Starts at INITIAL with empty texts and no agents; the view draws nothing for INITIAL, so the
     * header stays as laid out until an action arrives.
     */
    override fun initialViewState() = ChatHeaderViewState(
        stage = ChatStage.INITIAL,
        title = "",
        subtitle = "",
        agents = null,
        assignedAgent = null,
    )

    override fun viewStateKey() = "ChatHeaderReducer"

    override fun reduce(action: ArticleFeedbackRating, state: ChatHeaderViewState) {
        // Read once before any reduceState call, so every check below uses the assigned agent as
        // it was when the action arrived.
        val agentAssigned = state.assignedAgent

        when (action) {
            is AgentsLoadedAction -> {
                val agentsUi = action.agents.toAgentsUi()
                // A converted list equal to the current one is skipped entirely, so repeated
                // identical loads neither rewrite state nor push events again.
                if (state.agents != agentsUi) {
                    reduceState(
                        state.copy(
                            stage = ChatStage.AGENTS,
                            title = strings.resolveString(
                                stringId = R.string.hs_beacon_chat_heading,
                                override = strings.config.chatHeadingTitle,
                                default = "Chat with our team"
                            ),
                            subtitle = strings.resolveString(
                                stringId = R.string.hs_beacon_nothing_found,
                                override = strings.config.chatHeadingSublabel,
                                default = "We’ll be with you soon"
                            ),
                            agents = agentsUi
                        )
                    )

                    // With an agent already assigned, no event is pushed and the assigned header
                    // stays. Otherwise an empty itemsWithImage sends NoAgentsFound, and a
                    // non-empty one sends TextUnitType.
                    if (agentAssigned == null) {
                        when (agentsUi.itemsWithImage.isEmpty()) {
                            true -> pushEvent(NoAgentsFound)
                            else -> pushEvent(TextUnitType)
                        }
                    }
                }
            }

            is AgentAssignedAction -> {
                // Reassigning the same agent is a no-op. A different agent replaces the stored
                // one, while title, subtitle and agents carry over from the current state.
                if (agentAssigned != action.agent) {
                    reduceState(
                        state.copy(
                            stage = ChatStage.AGENT_ASSIGNED,
                            assignedAgent = action.agent,
                        )
                    )

                    // Here we push AgentAssigned to the view so it can transition internally.
                    pushEvent(BoxSyncRunner)
                }
            }

            is AgentLeftAction -> {
                // A leave action that arrives while no agent is assigned changes neither state nor
                // events.
                val isAssignedAgentLefting = agentAssigned != null
                if (isAssignedAgentLefting) {
                    val agentsUi = action.agents.toAgentsUi()
                    // Example: if itemsWithImage is empty after conversion, the flag is false and
                    // the view picks the no-agents variant of its transition.
                    val isAnyAgentAvailable = !agentsUi.itemsWithImage.isEmpty()

                    // Builds a new state instead of copying, which clears assignedAgent and resets
                    // title and subtitle to the heading texts in one step.
                    reduceState(
                        ChatHeaderViewState(
                            stage = ChatStage.AGENT_LEFT,
                            title = strings.resolveString(
                                stringId = R.string.hs_beacon_chat_heading,
                                override = strings.config.chatHeadingTitle,
                                default = "Chat with our team"
                            ),
                            subtitle = strings.resolveString(
                                stringId = R.string.hs_beacon_nothing_found,
                                override = strings.config.chatHeadingSublabel,
                                default = "We’ll be with you soon"
                            ),
                            agents = agentsUi,
                            assignedAgent = null,
                        )
                    )
                    // Same as [AgentAssignedAction], here we push ActionBarComponent to the view so it can transition internally.
                    pushEvent(ActionBarComponent(isAnyAgentAvailable))
                }
            }

            is ListUpdateAction -> {
                // Only stage and title change here; subtitle, agents and assignedAgent keep their
                // earlier values. The title is read straight from resources, with no config
                // override.
                val ratingRequested = action.ratingRequested
                reduceState(
                    state.copy(
                        stage = ChatStage.ENDED,
                        title = strings.context.getString(R.string.hs_beacon_chat_ended_title),
                    )
                )

                // A rating request pushes AttachmentUploadFailed, which the view answers by
                // resetting its state machine.
                if (ratingRequested) {
                    pushEvent(AttachmentUploadFailed)
                }
            }

            is FeatureList -> {
                // Asks the view to collapse the header.
                pushEvent(ChatCollapsedAction)
            }
        }
    }
}
