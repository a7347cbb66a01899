/*
 * Collects the dev tools enabled key from the UI flow repository, defaulting to false, and passes
 * each value to EnabledCollector; the call suspends while the flow keeps emitting.
 */
package com.evberio.shared.feature.devtools.presentation

import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import kotlinx.coroutines.flow.collectLatest

internal class InitEnabledLaunch(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke() {
        viewModel.uiFlowRepository.observe(DevToolsUiFlowRepository.DEV_TOOLS_ENABLED_KEY, false).collectLatest(
            EnabledCollector(viewModel)::invoke
        )
    }
}
