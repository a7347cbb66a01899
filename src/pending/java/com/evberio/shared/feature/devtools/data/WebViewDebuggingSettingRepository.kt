package com.evberio.shared.feature.devtools.data

import devtools.ui.DevToolSetting
import kotlinx.coroutines.flow.map
import app.settings.WebViewDebuggingSetting

class WebViewDebuggingSettingRepository(
    private val dataStore: DevToolsPreferences
) : DevToolSettingRepository() {

    override fun defaultValue(): DevToolSetting = WebViewDebuggingSetting(false)

    override fun observe() = dataStore.readObject("dev_tool_web_view_debugging", false)
        .map { WebViewDebuggingSetting(it) }

    override suspend fun update(setting: DevToolSetting) {
        // Throws ClassCastException if any other DevToolSetting subtype is passed.
        save(setting as WebViewDebuggingSetting)
    }

    suspend fun save(setting: WebViewDebuggingSetting) {
        // Must use the same key that observe reads, or saved values never appear.
        dataStore.saveObject("dev_tool_web_view_debugging", setting.enabled)
    }
}
