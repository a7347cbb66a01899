package app.feedback

import model.AssignedAgent

/**
 * Data class holding one agent; its toString is overridden below.
 */
data class RatingAssignedAgent(val assignedAgent: AssignedAgent) : NamedSingleton() {
    // The string form uses the short "Rating" label
    override fun toString(): String = "Rating(assignedAgent=$assignedAgent)"
}
