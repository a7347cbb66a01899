package com.evberio.shared.feature.devtools.data

import androidx.datastore.preferences.core.stringPreferencesKey
import app.di.g_2
import com.bumptech.glide.c_2
import devtools.ui.DevToolSetting
import app.dispatch2.b_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import serialization.JsonProvider
import app.settings.HttpHeadersLoggingValue
import yg.a_2

/**
 * Repository for the HTTP header logging dev-tool flag. It reads and writes the
 * "dev_tool_http_headers_logging" key.
 */
class HttpHeadersLoggingSettingRepository(
    private val dataStore: DevToolsPreferences,
) : DevToolSettingRepository() {

    override fun defaultValue(): DevToolSetting {
        return HttpHeadersLoggingValue(enabled = false)
    }

    /**
     * Each preferences snapshot yields one HttpHeadersLoggingValue. An absent key or a decoded
     * null gives enabled = false, matching defaultValue.
     */
    override fun observe(): Flow<DevToolSetting> {
        // The setting is stored as a JSON-encoded string; a missing entry reads as disabled.
        return dataStore.dataStore.data.map { prefs ->
            val encoded = prefs[stringPreferencesKey("dev_tool_http_headers_logging")]
            val decoded = encoded?.let { json ->
                val format = (dataStore.jsonProvider.value as JsonProvider).json as b_2
                format.b(json, c_2.c0(g_2.a) as a_2<Boolean?>)
            }
            decoded ?: false
        }.map { enabled ->
            HttpHeadersLoggingValue(enabled = enabled)
        }
    }

    /**
     * Passing any other DevToolSetting subtype fails the cast with ClassCastException.
     */
    override suspend fun update(value: DevToolSetting) {
        save(value as HttpHeadersLoggingValue)
    }

    suspend fun save(value: HttpHeadersLoggingValue) {
        // saveObject logs and swallows write failures.
        dataStore.saveObject("dev_tool_http_headers_logging", value.enabled)
    }
}
