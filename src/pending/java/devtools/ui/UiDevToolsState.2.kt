package devtools.ui

import app.ui.state.UiError
import app.ui.state.UiState
import com.evberio.shared.feature.devtools.model.DevToolSetting.RequiredAction
import com.evberio.shared.feature.devtools.model.UiDevToolsState.Panel

/**
 * UI state for dev tools. It defaults to not loading and to no error.
 */
internal data class UiDevToolsState(
    val enabled: Boolean,
    val showIntro: Boolean,
    val panel: Panel,
    val requiredAction: RequiredAction,
    val panelOffset: DevToolPanelOffset,
    val loading: Boolean = false,
    val error: UiError? = null
) : UiState
