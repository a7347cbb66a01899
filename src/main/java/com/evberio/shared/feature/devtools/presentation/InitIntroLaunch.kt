/*
 * Collects the show-intro key, defaulting to true, and passes each value to IntroCollector; with
 * collectLatest, a newer value cancels a still-running update.
 */
package com.evberio.shared.feature.devtools.presentation

import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import kotlinx.coroutines.flow.collectLatest

internal class InitIntroLaunch(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke() {
        viewModel.uiFlowRepository.observe(DevToolsUiFlowRepository.DEV_TOOLS_SHOW_INTRO_KEY, true).collectLatest(
            IntroCollector(viewModel)::invoke
        )
    }
}
