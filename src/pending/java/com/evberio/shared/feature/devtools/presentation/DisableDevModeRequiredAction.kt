package com.evberio.shared.feature.devtools.presentation

import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.feature.settings.SettingsViewModel
import com.evberio.shared.feature.devtools.model.DevToolSetting
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

internal class DisableDevModeRequiredAction(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke() {
        // Suspends until the reset finishes in viewModelScope; a failure is rethrown here before
        // any state change.
        val action = viewModel.viewModelScope.async { RequiredActionAsync(viewModel).invoke() }.await()
        viewModel.state.update { it.copy(requiredAction = action) }
        // Logout runs only after state has recorded the action.
        if (action == DevToolSetting.RequiredAction.Logout) {
            viewModel.configHolder.koin.get<SettingsViewModel>().logout()
        }
    }
}
