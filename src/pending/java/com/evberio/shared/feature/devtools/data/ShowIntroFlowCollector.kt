/*
 * Maps each Preferences snapshot to a Boolean for the wrapped collector by decoding the string
 * stored under one key with the prefs codec.
 */
package com.evberio.shared.feature.devtools.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evberio.shared.library.prefs.datastore.Prefs
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer

internal class ShowIntroFlowCollector(
    private val upstream: FlowCollector<Boolean>,
    private val prefs: Prefs,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key or a null decoded value gives true, whereas the enabled flag falls back to
        // false.
        val showIntro = value[stringPreferencesKey("dev_tools_show_intro")]
            ?.let { prefs.translator.eventBus.jsonCodec.decode(it, serializer<Boolean?>()) }
            ?: true

        upstream.emit(showIntro)
    }
}
