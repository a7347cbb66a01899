package com.evberio.shared.feature.devtools.data

import devtools.ui.DevToolSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.settings.HighlightWebViewsValue

internal class HighlightWebViewsSettingRepository(
    private val store: DevToolsPreferences,
) : DevToolSettingRepository() {
    override fun defaultValue(): DevToolSetting = HighlightWebViewsValue(false)

    /**
     * Same key as save; reads false when nothing is stored, matching defaultValue.
     */
    override fun observe(): Flow<DevToolSetting> =
        store.readObject<Boolean>("dev_tool_highlight_web_views", false).map { HighlightWebViewsValue(it) }

    override suspend fun update(setting: DevToolSetting) {
        // Any other setting type fails the cast with a ClassCastException.
        save(setting as HighlightWebViewsValue)
    }

    suspend fun save(value: HighlightWebViewsValue) {
        store.saveObject("dev_tool_highlight_web_views", value.enabled)
    }
}
