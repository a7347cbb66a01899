package devtools.ui

class UiDevToolsState {
    /**
     * Declaration order fixes each panel's ordinal, so reordering changes ordinal values.
     */
    enum class Panel {
        Minimized,
        Overview,
        Settings,
        Logs
    }
}
