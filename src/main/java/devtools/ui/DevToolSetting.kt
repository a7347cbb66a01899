package devtools.ui

sealed class DevToolSetting {

    /** Whether the setting holds its default value; a reset skips it then. */
    open val isDefault: Boolean get() = true

    /** What the app must do once this value is saved. */
    open val requiredAction: RequiredAction get() = RequiredAction.None

    /**
     * Priority orders the actions: None 0, RecreateActivity 1, Logout 2.
     */
    enum class RequiredAction(internal val priority: Int) {
        None(0),
        RecreateActivity(1),
        Logout(2)
    }
}
