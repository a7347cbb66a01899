/*
 * Saves one setting through the repository picked by the setting's class, then records that
 * setting's required action in state.
 */
package com.evberio.shared.feature.devtools.presentation

import com.evberio.shared.feature.devtools.data.DevToolSettingRepository
import devtools.ui.DevToolSetting as UiDevToolSetting
import kotlinx.coroutines.flow.update

internal class SaveLaunch(
    private val viewModel: DevToolsViewModel,
    private val setting: UiDevToolSetting
) {
    /**
     * The lookup compares the setting's runtime class with each pair's first element, and first
     * throws when no pair matches.
     */
    suspend operator fun invoke() {
        (viewModel.settingsRepository.settings.first { it.first == setting::class }.second as DevToolSettingRepository<UiDevToolSetting>).update(
            setting
        )
        viewModel.state.update { it.copy(requiredAction = setting.requiredAction) }
    }
}
