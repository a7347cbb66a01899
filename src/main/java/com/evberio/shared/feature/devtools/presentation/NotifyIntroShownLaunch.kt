/*
 * Tells the UI flow repository that the intro has been shown.
 */
package com.evberio.shared.feature.devtools.presentation

internal class NotifyIntroShownLaunch(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke() {
        viewModel.uiFlowRepository.notifyIntroShown()
    }
}
