package com.evberio.shared.feature.devtools.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.settings.HttpHeadersLoggingValue

/**
 * Repository for the HTTP header logging dev-tool flag. It reads and writes the
 * "dev_tool_http_headers_logging" key.
 */
class HttpHeadersLoggingSettingRepository(
    private val dataStore: DevToolsPreferences,
) : DevToolSettingRepository<HttpHeadersLoggingValue>() {

    override fun defaultValue(): HttpHeadersLoggingValue {
        return HttpHeadersLoggingValue(enabled = false)
    }

    /**
     * Each preferences snapshot yields one HttpHeadersLoggingValue. An absent key or a decoded
     * null gives enabled = false, matching defaultValue.
     */
    override fun observe(): Flow<HttpHeadersLoggingValue> {
        // The setting is stored as a JSON-encoded string; a missing entry reads as disabled.
        return dataStore.readObject<Boolean?>("dev_tool_http_headers_logging", null).map { decoded ->
            decoded ?: false
        }.map { enabled ->
            HttpHeadersLoggingValue(enabled = enabled)
        }
    }

    override suspend fun update(value: HttpHeadersLoggingValue) {
        save(value)
    }

    suspend fun save(value: HttpHeadersLoggingValue) {
        // saveObject logs and swallows write failures.
        dataStore.saveObject("dev_tool_http_headers_logging", value.enabled)
    }
}
