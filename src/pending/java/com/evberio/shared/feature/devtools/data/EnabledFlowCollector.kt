/*
 * Adapts Preferences emissions into Boolean emissions. Each snapshot is read under one key,
 * decoded by the prefs codec, and forwarded to the wrapped collector.
 */
package com.evberio.shared.feature.devtools.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evberio.shared.library.prefs.datastore.Prefs
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer

internal class EnabledFlowCollector(
    private val upstream: FlowCollector<Boolean>,
    private val prefs: Prefs,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key or a null decoded value both yield false.
        val enabled = value[stringPreferencesKey("dev_tools_enabled")]
            ?.let { prefs.translator.eventBus.jsonCodec.decode(it, serializer<Boolean?>()) }
            ?: false

        upstream.emit(enabled)
    }
}
