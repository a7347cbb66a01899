/*
 * Turns each Preferences snapshot into a PanelPosition for the wrapped collector. It decodes one
 * stored string with the prefs codec and uses a fallback that the caller supplies.
 */
package com.evberio.shared.feature.devtools.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evberio.shared.library.prefs.datastore.Prefs
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer

internal class PanelPositionFlowCollector(
    private val upstream: FlowCollector<PanelPosition>,
    private val prefs: Prefs,
    private val defaultPosition: PanelPosition,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Uses defaultPosition when the key is absent or decodes to null, so upstream receives a
        // value for every snapshot.
        val position = value[stringPreferencesKey("dev_tools_panel_position")]
            ?.let { prefs.translator.eventBus.jsonCodec.decode(it, serializer<PanelPosition?>()) }
            ?: defaultPosition

        upstream.emit(position)
    }
}
