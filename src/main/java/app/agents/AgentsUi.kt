package app.agents

import java.io.Serializable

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
