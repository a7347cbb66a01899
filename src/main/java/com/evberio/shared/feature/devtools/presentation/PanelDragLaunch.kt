/*
 * Persists a dragged panel position by handing the given x and y offsets to storePanelPosition.
 */
package com.evberio.shared.feature.devtools.presentation

internal class PanelDragLaunch(
    private val viewModel: DevToolsViewModel,
    private val xOffset: Int,
    private val yOffset: Int
) {
    suspend operator fun invoke() {
        viewModel.uiFlowRepository.storePanelPosition(xOffset, yOffset)
    }
}
