/*
 * Maps a stored Pair into a DevToolPanelOffset in state; for example, (12, 40) becomes
 * DevToolPanelOffset(12, 40).
 */
package com.evberio.shared.feature.devtools.presentation

import devtools.ui.DevToolPanelOffset
import kotlinx.coroutines.flow.update

internal class OffsetCollector(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke(offset: Pair<Int, Int>) {
        viewModel.state.update { it.copy(panelOffset = DevToolPanelOffset(offset.first, offset.second)) }
    }
}
