/*
 * Converts AutocompleteMessageData to and from a three-element structure in the manner of
 * plugin-generated serializers. It relies on internal kotlinx.serialization APIs, which is why the
 * suppressions and opt-ins are needed. deserialize loops over the element indices the decoder
 * reports, records each one seen in a bit mask, and checks the required element before building
 * the object. serialize writes the elements in descriptor order. The list serializer comes lazily
 * from AutocompleteMessageData.SERIALIZERS, so that array's slot order must match the descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for AutocompleteMessageData. The property filter is read and written under the key "value", and
 * the descriptor name places the class under AutocompleteComponent.
 */
object AutocompleteMessageDataSerializer : GeneratedSerializer<AutocompleteMessageData> {
    /**
     * Element order here fixes the indices 0, 1 and 2 used by childSerializers, deserialize and
     * serialize. The true flag marks records and position as optional, matching the defaults the
     * class gives them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.AutocompleteComponent.MessageData", this, 3).apply {
        addElement("records", true)
        addElement("position", true)
        addElement("value", false)
    }

    /**
     * Order must match the descriptor elements; position is wrapped as nullable because its
     * property type is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            AutocompleteMessageData.SERIALIZERS[0]!!.value,
            AutocompletePositionSerializer.nullable,
            String.serializer(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): AutocompleteMessageData {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = AutocompleteMessageData.SERIALIZERS
        var records: List<Record>? = null
        var position: AutocompletePosition? = null
        var filter: String? = null
        // Bit mask of seen elements: 1 for records, 2 for position, 4 for value. Input holding
        // only "value" ends with mask 4.
        var encodeFlag = 0
        var isDecodable = true
        while (isDecodable) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    encodeFlag = encodeFlag or 1
                    records = composite.decodeSerializableElement(descriptor, 0, serializers[0]!!.value, records) as List<Record>?
                }
                1 -> {
                    encodeFlag = encodeFlag or 2
                    position = composite.decodeNullableSerializableElement(descriptor, 1, AutocompletePositionSerializer, position)
                }
                2 -> {
                    encodeFlag = encodeFlag or 4
                    filter = composite.decodeStringElement(descriptor, 2)
                }
                // Unknown indices throw in the else branch rather than being skipped.
                CompositeDecoder.DECODE_DONE -> isDecodable = false
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // "value" is the only required element
        if ((encodeFlag and 4) != 4) {
            // The mask is passed so the error can name what is missing. For example, mask 3
            // (records and position only) lacks bit 4 and fails here.
            throwMissingFieldException(encodeFlag, 4, descriptor)
        }
        // An absent records falls back to an empty list, matching the constructor default.
        // filter!! cannot fail, because bit 4 is set only after decodeStringElement returns.
        return AutocompleteMessageData(records ?: emptyList(), position, filter!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: AutocompleteMessageData) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        val serializers = AutocompleteMessageData.SERIALIZERS
        // records is always written, even when empty, because no shouldEncodeElementDefault check
        // guards it.
        composite.encodeSerializableElement(descriptor, 0, serializers[0]!!.value as KSerializer<List<Record>>, value.records)
        // A null position is skipped unless the format asks for defaults to be encoded; the
        // constructor default restores it as null on read.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.position != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, AutocompletePositionSerializer, value.position)
        }
        composite.encodeStringElement(descriptor, 2, value.filter)
        composite.endStructure(descriptor)
    }
}
