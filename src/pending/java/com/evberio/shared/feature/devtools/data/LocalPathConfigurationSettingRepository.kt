package com.evberio.shared.feature.devtools.data

import devtools.ui.DevToolSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import settings.LocalPathConfigurationSetting

class LocalPathConfigurationSettingRepository(
    private val dataStore: DevToolsPreferences,
) : DevToolSettingRepository() {

    override fun defaultValue(): DevToolSetting {
        return LocalPathConfigurationSetting(
            enabled = false,
        )
    }

    /**
     * Cold flow: every collector starts its own collection of the DataStore data. Each snapshot
     * goes through the reader and then the mapper, yielding one LocalPathConfigurationSetting.
     */
    override fun observe(): Flow<DevToolSetting> {
        val data = dataStore.dataStore.data
        val enabled = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                data.collect(LocalPathConfigurationSettingReader(collector, dataStore))
            }
        }
        return object : Flow<DevToolSetting> {
            override suspend fun collect(collector: FlowCollector<DevToolSetting>) {
                enabled.collect(LocalPathConfigurationSettingMapper(collector))
            }
        }
    }

    /**
     * Passing another DevToolSetting subtype fails the cast with ClassCastException.
     */
    override suspend fun update(value: DevToolSetting) {
        save(value as LocalPathConfigurationSetting)
    }

    suspend fun save(value: LocalPathConfigurationSetting) {
        // saveObject logs and swallows write failures.
        dataStore.saveObject("dev_tool_local_path_configuration", value.enabled)
    }
}
