/*
 * Holds the server environment before and after a stage change.
 */
package session

import devtools.settings.ServerEnvironment

data class SwitchStage(
    val oldStage: ServerEnvironment,
    val newStage: ServerEnvironment,
)
