/*
 * Turns dev mode off by passing false to enable on the view model's UI flow repository.
 */
package com.evberio.shared.feature.devtools.presentation

internal class DisableDevModeLaunch(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke() {
        viewModel.uiFlowRepository.enable(false)
    }
}
