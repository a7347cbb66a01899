/*
 * Persists the web view debugging flag as a boolean under one preferences key and exposes it as a
 * stream of WebViewDebuggingSetting values, whose default is disabled.
 */
package com.evberio.shared.feature.devtools.data

import kotlinx.coroutines.flow.map
import app.settings.WebViewDebuggingSetting

class WebViewDebuggingSettingRepository(
    private val dataStore: DevToolsPreferences
) : DevToolSettingRepository<WebViewDebuggingSetting>() {

    override fun defaultValue(): WebViewDebuggingSetting = WebViewDebuggingSetting(false)

    /**
     * Reads the same key that save writes and wraps each stored boolean in a setting.
     */
    override fun observe() = dataStore.readObject("dev_tool_web_view_debugging", false)
        .map { WebViewDebuggingSetting(it) }

    override suspend fun update(setting: WebViewDebuggingSetting) {
        save(setting)
    }

    suspend fun save(setting: WebViewDebuggingSetting) {
        dataStore.saveObject("dev_tool_web_view_debugging", setting.enabled)
    }
}
