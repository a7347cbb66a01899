/*
 * Holds the dev-tools screen state, which starts disabled, minimized, with no required action and
 * a zero panel offset. Panel, logs and recreation changes are applied to the state at once. Work
 * that goes through the repositories is started in separate coroutines on viewModelScope by helper
 * objects, each built with this view model and then invoked.
 */
package com.evberio.shared.feature.devtools.presentation

import androidx.lifecycle.viewModelScope
import com.evberio.shared.feature.devtools.data.DevToolsSettingsRepository
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import devtools.ui.DevToolPanelOffset
import devtools.ui.DevToolSetting
import devtools.ui.UiDevToolsState
import app.buildconfig.AppBuildConfig
import com.evberio.shared.library.presentation.BaseViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DevToolsViewModel(
    val uiFlowRepository: DevToolsUiFlowRepository,
    val settingsRepository: DevToolsSettingsRepository,
    buildConfig: AppBuildConfig,
) : BaseViewModel<UiDevToolsState>(
    UiDevToolsState(
        enabled = false,
        showIntro = false,
        panel = UiDevToolsState.Panel.Minimized,
        requiredAction = DevToolSetting.RequiredAction.None,
        panelOffset = DevToolPanelOffset(x = 0, y = 0),
    )
) {
    /**
     * These three coroutines are launched independently, so none waits for another and the order
     * in which they finish is not fixed; all are cancelled along with viewModelScope.
     */
    init {
        viewModelScope.launch { InitEnabledLaunch(this@DevToolsViewModel)() }
        viewModelScope.launch { InitIntroLaunch(this@DevToolsViewModel)() }
        viewModelScope.launch { InitOffsetLaunch(this@DevToolsViewModel)() }
    }

    fun onDisableDevMode() {
        // The two launches run concurrently with no ordering between them.
        viewModelScope.launch { DisableDevModeLaunch(this@DevToolsViewModel)() }
        viewModelScope.launch { DisableDevModeRequiredAction(this@DevToolsViewModel)() }
    }

    fun onNotifyIntroShown() {
        viewModelScope.launch { NotifyIntroShownLaunch(this@DevToolsViewModel)() }
        // This update runs immediately, without waiting for the coroutine above, so the panel
        // shows Overview even while that work is still running or if it fails.
        state.update { currentState ->
            currentState.copy(showIntro = false, panel = UiDevToolsState.Panel.Overview)
        }
    }

    /** Opens the panel at its overview, or minimizes it. */
    fun onShowPanel(show: Boolean) {
        // With show = true the panel becomes Overview and with false it becomes Minimized,
        // replacing whatever panel was open, including Logs.
        state.update {
            it.copy(panel = if (show) UiDevToolsState.Panel.Overview else UiDevToolsState.Panel.Minimized)
        }
    }

    /** Opens the logs panel. */
    fun showLogs() {
        state.update { it.copy(panel = UiDevToolsState.Panel.Logs) }
    }

    /** The activity was recreated for a required action, which is now done. */
    fun onNotifyActivityRecreated() {
        // Only requiredAction is reset; the panel, offset and flags keep their values.
        state.update { it.copy(requiredAction = DevToolSetting.RequiredAction.None) }
    }

    fun onSave(setting: DevToolSetting) {
        // Each call starts a new coroutine, and earlier saves are not cancelled.
        viewModelScope.launch { SaveLaunch(this@DevToolsViewModel, setting)() }
    }

    fun onPanelDrag(x: Int, y: Int) {
        // A drag starts one coroutine per call, and earlier ones keep running, so the calls are
        // not coalesced.
        viewModelScope.launch { PanelDragLaunch(this@DevToolsViewModel, x, y)() }
    }
}
