/*
 * Holds autocomplete message data: a list of records, an optional position and a required filter
 * string. AutocompleteMessageDataSerializer handles its serialization.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = AutocompleteMessageDataSerializer::class)
data class AutocompleteMessageData(
    val records: List<Record> = emptyList(),
    val position: AutocompletePosition? = null,
    val filter: String
) {
    /**
     * SERIALIZERS is shared with AutocompleteMessageDataSerializer, which indexes it by element
     * position and unwraps slot 0 with !!.
     */
    companion object {
        // Element serializers by descriptor index; only the records list needs one
        val SERIALIZERS: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Record.serializer()) },
            null,
            null
        )
    }
}
