/*
 * Calls resetAll on the settings repository inside viewModelScope, awaits the required action it
 * returns, then copies that action into the state's requiredAction field.
 */
package com.evberio.shared.feature.devtools.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

internal class DisableDevModeRequiredAction(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke() {
        val action = viewModel.viewModelScope.async { RequiredActionAsync(viewModel).invoke() }.await()
        viewModel.state.update { it.copy(requiredAction = action) }
    }
}
