package app.chat3

import model.AssignedAgent

/**
 * The chat is initialized and in progress, with the [assignedAgent] and whether
 * attachments are enabled.
 */
data class Started(
    val attachmentsEnabled: Boolean,
    val assignedAgent: AssignedAgent,
) : ChatState()
