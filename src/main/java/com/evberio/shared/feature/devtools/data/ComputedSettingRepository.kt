/*
 * Serves a setting built from the injected AppBuildConfig as a flow that emits once and then
 * completes, and it accepts no updates.
 */
package com.evberio.shared.feature.devtools.data

import app.buildconfig.AppBuildConfig
import app.settings.AppBuildConfigSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

public class ComputedSettingRepository(
    private val source: AppBuildConfig,
) : DevToolSettingRepository<AppBuildConfigSetting>() {
    override fun observe(): Flow<AppBuildConfigSetting> {
        return flowOf(AppBuildConfigSetting(source))
    }

    /**
     * Ignores its argument, so the base reset can report the default's requiredAction while
     * observers still see the source-built setting.
     */
    override suspend fun update(setting: AppBuildConfigSetting) = Unit

    override fun defaultValue(): AppBuildConfigSetting {
        return AppBuildConfigSetting(AppBuildConfigSetting.DEFAULT)
    }
}
