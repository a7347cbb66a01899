/*
 * Keeps the panel offset in state in step with the stored position by passing each emitted Pair to
 * OffsetCollector; the call suspends until the flow ends or its coroutine is cancelled.
 */
package com.evberio.shared.feature.devtools.presentation

import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import kotlinx.coroutines.flow.collectLatest

internal class InitOffsetLaunch(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke() {
        // Panel offset flow, starting from (0, 0)
        viewModel.uiFlowRepository.observe(DevToolsUiFlowRepository.DEV_TOOL_POSITION_KEY, Pair(0, 0)).collectLatest(OffsetCollector(viewModel)::invoke)
    }
}
