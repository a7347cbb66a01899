package devtools.ui

sealed class DevToolSetting {

    /**
     * Priority orders the actions: None 0, RecreateActivity 1, Logout 2.
     */
    enum class RequiredAction(internal val priority: Int) {
        None(0),
        RecreateActivity(1),
        Logout(2)
    }
}
