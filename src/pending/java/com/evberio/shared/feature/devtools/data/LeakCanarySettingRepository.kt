/*
 * Keeps the leak canary dev-tool toggle under dev_tool_leak_canary and exposes it as a
 * DevToolSetting flow. observe chains DataStore data through LeakCanarySettingReader, which
 * decodes each snapshot to a Boolean, then LeakCanarySettingMapper, which wraps it; save writes
 * the key the reader parses.
 */
package com.evberio.shared.feature.devtools.data

import app.buildconfig.AppBuildConfig
import devtools.ui.DevToolSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import settings.LeakCanarySetting

class LeakCanarySettingRepository(
    private val dataStore: DevToolsPreferences,
    private val defaults: AppBuildConfig,
) : DevToolSettingRepository() {

    override fun defaultValue(): DevToolSetting {
        return LeakCanarySetting(
            enabled = false,
            requiresAppRestart = false,
        )
    }

    /**
     * Cold: each collect starts a fresh collection of the DataStore data, yielding one setting per
     * snapshot.
     */
    override fun observe(): Flow<DevToolSetting> {
        val data = dataStore.dataStore.data
        val enabled = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                data.collect(LeakCanarySettingReader(collector, dataStore))
            }
        }
        return object : Flow<DevToolSetting> {
            override suspend fun collect(collector: FlowCollector<DevToolSetting>) {
                enabled.collect(LeakCanarySettingMapper(collector, this@LeakCanarySettingRepository))
            }
        }
    }

    override suspend fun update(value: DevToolSetting) {
        // Any DevToolSetting other than LeakCanarySetting fails this cast with ClassCastException.
        save(value as LeakCanarySetting)
    }

    suspend fun save(value: LeakCanarySetting) {
        // saveObject logs and swallows write failures.
        dataStore.saveObject("dev_tool_leak_canary", value.enabled)
    }
}
