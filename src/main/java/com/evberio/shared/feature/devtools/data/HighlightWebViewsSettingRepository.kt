/*
 * Exposes the highlight-web-views setting as a HighlightWebViewsValue that is kept as a plain
 * Boolean under one preference key, wrapped on read and unwrapped on write.
 */
package com.evberio.shared.feature.devtools.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.settings.HighlightWebViewsValue

internal class HighlightWebViewsSettingRepository(
    private val store: DevToolsPreferences,
) : DevToolSettingRepository<HighlightWebViewsValue>() {
    override fun defaultValue(): HighlightWebViewsValue = HighlightWebViewsValue(false)

    /**
     * An absent key yields false, matching defaultValue().
     */
    override fun observe(): Flow<HighlightWebViewsValue> =
        store.readObject<Boolean>("dev_tool_highlight_web_views", false).map { HighlightWebViewsValue(it) }

    override suspend fun update(setting: HighlightWebViewsValue) {
        save(setting)
    }

    /**
     * Only the enabled Boolean is written, which observe re-wraps.
     */
    suspend fun save(value: HighlightWebViewsValue) {
        store.saveObject("dev_tool_highlight_web_views", value.enabled)
    }
}
