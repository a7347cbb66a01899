/*
 * Action carrying the agent list the header shows once an assigned agent leaves.
 */
package app.chatheader

import model.AssignedAgent

internal data class AgentLeftAction(val agents: List<AssignedAgent>) : ArticleFeedbackRating() {
    override fun toString() = "AgentLeft(agents=$agents)"
}
