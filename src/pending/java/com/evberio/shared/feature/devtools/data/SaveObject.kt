/*
 * Encodes a value of any serializable type with the prefs codec and writes it as a string
 * preference into the given edit.
 */
package com.evberio.shared.feature.devtools.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evberio.shared.library.prefs.datastore.Prefs
import kotlinx.serialization.serializer

private suspend inline fun <reified T> saveObject(
    baseStore: Prefs,
    key: String,
    value: T,
    edit: MutablePreferences,
) {
    val dataKey = stringPreferencesKey(key)
    // Because T is reified, serializer<T>() resolves the concrete type at each call site.
    val encoded = baseStore.translator.eventBus.jsonCodec.encode(serializer<T>(), value)
    edit[dataKey] = encoded
}
