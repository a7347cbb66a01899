/*
 * Copies each received enabled value into the view model state, keeping all other state fields
 * through copy.
 */
package com.evberio.shared.feature.devtools.presentation

import kotlinx.coroutines.flow.update

internal class EnabledCollector(
    private val viewModel: DevToolsViewModel
) {
    suspend operator fun invoke(enabled: Boolean) {
        viewModel.state.update { it.copy(enabled = enabled) }
    }
}
