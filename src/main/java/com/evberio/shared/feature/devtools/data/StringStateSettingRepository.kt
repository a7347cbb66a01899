/*
 * Keeps a CurrentLocationSetting in a private MutableStateFlow, so only update can change it.
 * observe returns a read-only view that replays the latest value to each new collector.
 */
package com.evberio.shared.feature.devtools.data

import app.settings.CurrentLocationSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

public class StringStateSettingRepository : DevToolSettingRepository<CurrentLocationSetting>() {
    private val state = MutableStateFlow<CurrentLocationSetting>(CurrentLocationSetting(""))

    override fun observe(): Flow<CurrentLocationSetting> {
        return state.asStateFlow()
    }

    override suspend fun update(setting: CurrentLocationSetting) {
        state.update {
            setting
        }
    }

    /**
     * Must equal the initial state value so that reset restores the starting value.
     */
    override fun defaultValue(): CurrentLocationSetting {
        return CurrentLocationSetting("")
    }
}
