package com.evberio.hey.library.origin.feature.parkedemail.actions

/**
 * Enum representing the possible actions the user can take when a parked email exists.
 */
enum class ParkedEmailActionType {
    /**
     * Delete the draft from the server and clear local state.
     */
    DELETE,
    /**
     * Keep the draft on the server and clear local park state.
     */
    KEEP,
}
