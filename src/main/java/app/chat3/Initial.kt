package app.chat3

import model.AssignedAgent

/**
 * Initial starting state, containing a list of agents.
 */
data class Initial(val agents: List<AssignedAgent>) : ChatState()
