/*
 * Replaces the settings in the state with a new persistent list holding the given ones, in order,
 * and leaves the other fields unchanged.
 */
package com.evberio.shared.feature.devtools.presentation

import com.evberio.shared.feature.devtools.model.DevToolSetting
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.update

internal fun SettingsViewModel.onSettings(settings: List<DevToolSetting>) {
    stateIn.update { currentState ->
        currentState.copy(settings = persistentListOf<DevToolSetting>().addAll(settings))
    }
}
