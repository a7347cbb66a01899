/*
 * Carries a new-task flag and an optional intent data scheme as one value.
 */
package app.launch

data class ActivityLaunchInfo(
    val hasNewTaskFlag: Boolean,
    val intentDataScheme: String?,
)
