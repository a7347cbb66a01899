/*
 * Turns each Preferences snapshot into one Boolean by decoding its
 * dev_tool_local_path_configuration string entry, the key
 * LocalPathConfigurationSettingRepository.save writes, for a downstream Boolean collector.
 */
package com.evberio.shared.feature.devtools.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.di.g_2
import com.bumptech.glide.c_2
import app.dispatch2.b_2
import kotlinx.coroutines.flow.FlowCollector
import serialization.JsonProvider
import storage.BaseDataStore
import yg.a_2

class LocalPathConfigurationSettingReader(
    private val downstream: FlowCollector<Boolean>,
    private val settingsSerializer: BaseDataStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The setting is stored as a JSON-encoded string; a missing entry reads as disabled.
        val encoded = value[stringPreferencesKey("dev_tool_local_path_configuration")]
        val decoded = encoded?.let { json ->
            val format = (settingsSerializer.jsonProvider.value as JsonProvider).json as b_2
            // Decoding uses the Json from the store's jsonProvider, typed as a nullable Boolean.
            format.b(json, c_2.c0(g_2.a) as a_2<Boolean?>)
        }
        // A decoded null also becomes false, so downstream always receives a non-null value.
        downstream.emit(decoded ?: false)
    }
}
