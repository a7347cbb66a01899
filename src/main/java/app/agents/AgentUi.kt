package app.agents

import java.io.Serializable

/** Contains app data needed by View. */
data class AgentUi(val name: String, val initials: String, val image: String?) : Serializable
