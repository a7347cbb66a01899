/*
 * Keeps an ActionCableStateSetting in memory in a MutableStateFlow. Observers get a read-only
 * view, and update replaces the value outright. defaultValue rebuilds the same starting value, so
 * reset returns the flow to it.
 */
package com.evberio.shared.feature.devtools.data

import app.settings.ActionCableStateSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

public class StateFlowSettingRepository : DevToolSettingRepository<ActionCableStateSetting>() {
    /**
     * This field is public and mutable, so callers can also write it directly without going
     * through update.
     */
    val state = MutableStateFlow<ActionCableStateSetting>(ActionCableStateSetting(ActionCableStateSetting.DEFAULT))

    override fun observe(): Flow<ActionCableStateSetting> {
        return state.asStateFlow()
    }

    override suspend fun update(setting: ActionCableStateSetting) {
        state.update {
            setting
        }
    }

    override fun defaultValue(): ActionCableStateSetting {
        return ActionCableStateSetting(ActionCableStateSetting.DEFAULT)
    }
}
