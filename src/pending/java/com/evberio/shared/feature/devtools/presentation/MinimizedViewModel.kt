/*
 * Keeps the minimized panel's flag saying whether every dev tool setting is at its default. It
 * recomputes the flag from each settings list the repository emits and writes it into the injected
 * state flow.
 */
package com.evberio.shared.feature.devtools.presentation

import androidx.lifecycle.viewModelScope
import devtools.DevToolSettingsRepository
import devtools.ui.UiMinimizedState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MinimizedViewModel(
    private val dataSource: DevToolSettingsRepository,
    private val uiState: MutableStateFlow<UiMinimizedState>
) : BaseViewModel() {

    init {
        viewModelScope.launch {
            // An empty settings list counts as all default, because all returns true for no
            // elements.
            dataSource.observe().collectLatest { settings ->
                val areSettingsDefault = settings.all { it.isDefault() }
                uiState.update { it.copy(areAllSettingsDefault = areSettingsDefault) }
            }
        }
    }
}
