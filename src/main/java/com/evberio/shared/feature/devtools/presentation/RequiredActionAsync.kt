/*
 * Delegates to the settings repository's resetAll and returns its required action unchanged.
 */
package com.evberio.shared.feature.devtools.presentation

import devtools.ui.DevToolSetting

internal class RequiredActionAsync(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke(): DevToolSetting.RequiredAction {
        return viewModel.settingsRepository.resetAll()
    }
}
