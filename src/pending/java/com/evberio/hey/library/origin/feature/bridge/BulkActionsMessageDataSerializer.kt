/*
 * Converts ListMessageData to and from a two-element structure, items and count, under a
 * BulkActionsComponent serial name, using internal kotlinx.serialization APIs. Both elements are
 * optional. deserialize records which ones appeared in a bit mask and passes it, with the decoded
 * items and count, to the ListMessageData constructor instead of applying defaults itself.
 * serialize always writes both elements. The items serializer is read lazily from slot 0 of
 * ListMessageData.serializers.
 */
@file:OptIn(InternalSerializationApi::class)

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BulkActionsMessageDataSerializer : GeneratedSerializer<ListMessageData> {
    /**
     * The serial key count maps to the selectionSize property; indices 0 and 1 match the when
     * branches in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.BulkActionsComponent.MessageData", this, 2).apply {
        addElement("items", true)
        addElement("count", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
                ListMessageData.serializers[0]!!.value,
                Float.serializer(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ListMessageData {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = ListMessageData.serializers
        var items: List<UrlItem>? = null
        // Left at 0.0f when count is absent; mask bit 2 then stays clear.
        var selectionSize = 0.0f
        // Bits are 1 for items and 2 for count. Input with only count 3 gives mask 2, null items
        // and a size of 3.0.
        var encodeFlag = 0
        var isDecodable = true
        while (isDecodable) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    encodeFlag = encodeFlag or 1
                    items = composite.decodeSerializableElement(descriptor, 0, serializers[0]!!.value, items) as List<UrlItem>?
                }
                1 -> {
                    encodeFlag = encodeFlag or 2
                    selectionSize = composite.decodeFloatElement(descriptor, 1)
                }
                CompositeDecoder.DECODE_DONE -> isDecodable = false
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // items may still be null here, together with a mask lacking bit 1.
        return ListMessageData(encodeFlag, items, selectionSize)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ListMessageData) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        // Both elements are written with no default check, so default values appear in the output.
        composite.encodeSerializableElement(descriptor, 0, ListMessageData.serializers[0]!!.value as KSerializer<List<UrlItem>>, value.items)
        composite.encodeFloatElement(descriptor, 1, value.selectionSize)
        composite.endStructure(descriptor)
    }
}
