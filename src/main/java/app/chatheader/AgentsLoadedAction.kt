/*
 * Action carrying a freshly loaded agent list for the chat header reducer.
 */
package app.chatheader

import model.AssignedAgent

internal data class AgentsLoadedAction(val agents: List<AssignedAgent>) : ArticleFeedbackRating() {
    override fun toString() = "AgentsLoaded(agents=$agents)"
}
