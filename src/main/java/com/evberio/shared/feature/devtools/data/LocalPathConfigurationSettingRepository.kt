package com.evberio.shared.feature.devtools.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.settings.LocalPathConfigurationSetting

class LocalPathConfigurationSettingRepository(
    private val dataStore: DevToolsPreferences,
) : DevToolSettingRepository<LocalPathConfigurationSetting>() {

    override fun defaultValue(): LocalPathConfigurationSetting {
        return LocalPathConfigurationSetting(
            enabled = false,
        )
    }

    /**
     * Cold flow: every collector starts its own collection of the DataStore data, one
     * LocalPathConfigurationSetting per snapshot; a missing entry reads as disabled.
     */
    override fun observe(): Flow<LocalPathConfigurationSetting> =
        dataStore.readObject("dev_tool_local_path_configuration", false)
            .map { LocalPathConfigurationSetting(enabled = it) }

    override suspend fun update(value: LocalPathConfigurationSetting) {
        save(value)
    }

    suspend fun save(value: LocalPathConfigurationSetting) {
        // saveObject logs and swallows write failures.
        dataStore.saveObject("dev_tool_local_path_configuration", value.enabled)
    }
}
