/*
 * Action carrying a newly assigned agent for the chat header reducer.
 */
package app.chatheader

import model.AssignedAgent

internal data class AgentAssignedAction(val agent: AssignedAgent) : ArticleFeedbackRating() {
    override fun toString() = "AgentAssigned(agent=$agent)"
}
