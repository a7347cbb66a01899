/*
 * Holds ask state: whether earlier messages exist, chat-agent availability and the agents.
 */
package app.actions

import app.agents.AgentsUi

data class Ask(
    val hasPreviousMessages: Boolean,
    val chatAgentsAvailable: Boolean,
    val agents: AgentsUi
) : BaseUiEvent() {
    companion object {
        /**
         * Returns a new copy, so the given ask stays unchanged.
         */
        fun withChatAgentsAvailable(ask: Ask, chatAgentsAvailable: Boolean): Ask = ask.copy(
            chatAgentsAvailable = chatAgentsAvailable
        )
    }
}
