/*
 * Turns a JSON array of key/value entries into a string map using a Moshi instance resolved from
 * Koin on first use. Any deserialization failure is logged as an error and yields an empty map
 * instead of throwing.
 */
package com.evberio.hey.library.origin.extensions.views

import com.evberio.hey.library.origin.database.Converters.MapEntry
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type

class MapEntryParser : KoinComponent {
    /**
     * moshi delegates to this Lazy, so Koin resolves the Moshi instance on first access and reuses
     * it afterwards.
     */
    val lazyDelegate: Lazy<Moshi> = inject()
    private val moshi: Moshi by lazyDelegate

    fun parseEntries(json: String): Map<String, String> {
        // Resolved before parsing so that only deserialization errors are logged
        val moshi = this.moshi
        val mapEntries: List<MapEntry>? = try {
            // Builds the List<MapEntry> type at runtime, because generic element types are erased
            // and Moshi needs them to pick a list adapter.
            val type: Type = Types.newParameterizedType(
                MutableList::class.java,
                MapEntry::class.java
            )
            val adapter = moshi.adapter<List<MapEntry>>(type)
            // fromJson returns null for a JSON null literal, and throws on malformed JSON or
            // entries that don't match MapEntry.
            adapter.fromJson(json)
        } catch (e: Exception) {
            val logMessage = ThrowableMessage(
                "Error deserializing String to List<${MapEntry::class}>",
                e
            )
            ClogLogger.log(
                ClogLevel.E,
                "Serialization",
                ClogTelemetry.Default,
                logMessage.text,
                logMessage.throwable
            )
            null
        }

        // Duplicate keys keep the last value: entries a=1 then a=2 give {a=2}. Errors and null
        // input both give an empty map, so callers can't tell them apart.
        return mapEntries?.map { it.key to it.value }?.toMap() ?: emptyMap()
    }
}
