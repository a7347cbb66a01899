package app.agents

import java.io.Serializable
import model.AssignedAgent

/** A list of agents shown in the UI. */
data class AgentsUi(
    val items: List<AgentUi> = emptyList()
) : Serializable {
    /** A lazily computed filtered list of agents with image */
    val itemsWithImage: List<AgentUi> by lazy {
        items.filter {
            // Null, empty and whitespace-only image values are all dropped here.
            !it.image.isNullOrBlank()
        }
    }
}

/** The agents as the chat's header and the home's Ask show them: name, initials and photo. */
fun List<AssignedAgent>.toAgentsUi() = AgentsUi(map { AgentUi(it.displayName(), it.initials(), it.avatarUrl()) })
