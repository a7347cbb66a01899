package devtools.ui

import devtools.ui.DevToolSetting.RequiredAction

/**
 * UI state for dev tools. It defaults to not loading and to no error.
 */
data class UiDevToolsState(
    val enabled: Boolean,
    val showIntro: Boolean,
    val panel: Panel,
    val requiredAction: RequiredAction,
    val panelOffset: DevToolPanelOffset,
    val loading: Boolean = false,
    val error: Throwable? = null
) {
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

/** Where the dev tools panel was dragged to, in pixels. */
data class DevToolPanelOffset(val x: Int, val y: Int)
