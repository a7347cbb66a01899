package com.evberio.shared.feature.devtools.presentation

import androidx.lifecycle.viewModelScope
import com.evberio.hey.ConfigHolder
import com.evberio.shared.feature.devtools.data.DevToolsSettingsRepository
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import devtools.ui.DevToolPanelOffset
import com.evberio.shared.feature.devtools.model.DevToolSetting
import com.evberio.shared.feature.devtools.model.UiDevToolsState
import app.buildconfig.AppBuildConfig
import com.evberio.shared.library.presentation.BaseViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Starts minimized at offset (0, 0) with no intro, and holds these values until the observers
 * update them.
 */
internal class DevToolsViewModel(
    val settingsRepository: DevToolsUiFlowRepository,
    val logsRepository: DevToolsSettingsRepository,
    val analytics: ConfigHolder,
    buildConfig: AppBuildConfig,
) : BaseViewModel<UiDevToolsState>(
    UiDevToolsState(
        isProduction = false,
        showIntro = false,
        panel = UiDevToolsState.Panel.Minimized,
        requiredAction = DevToolSetting.RequiredAction.None,
        panelOffset = DevToolPanelOffset(x = 0, y = 0),
    )
) {
    /**
     * Each observer runs in its own coroutine so that one long-lived collection cannot block the
     * others.
     */
    init {
        viewModelScope.launch { observeUiFlow() }
        viewModelScope.launch { observeSettings() }
        viewModelScope.launch { observeLogs() }
    }

    /**
     * The two launches run concurrently, and their relative order is not guaranteed.
     */
    fun onDisableDevMode() {
        viewModelScope.launch { disableDevModeFlow() }
        viewModelScope.launch { disableDevModeSettings() }
    }

    fun onNotifyIntroShown() {
        viewModelScope.launch { notifyIntroShownFlow() }
        // The panel switches to Overview at once, without waiting for notifyIntroShownFlow to
        // finish.
        stateIn.update { currentState ->
            currentState.copy(showIntro = false, panel = UiDevToolsState.Panel.Overview)
        }
    }

    fun onPanelDrag(x: Int, y: Int) {
        viewModelScope.launch { panelDragFlow(x, y) }
    }

    fun onSave(setting: DevToolSetting) {
        viewModelScope.launch { saveFlow(setting) }
    }
}
