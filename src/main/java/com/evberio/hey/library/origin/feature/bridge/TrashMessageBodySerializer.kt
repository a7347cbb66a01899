/*
 * Converts TrashMessageBody to and from a structure with one element, posting_id, read as a Long,
 * using internal kotlinx.serialization APIs. deserialize does no missing-field check itself. It
 * hands the seen-elements mask to the TrashMessageBody constructor along with the decoded value.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

object TrashMessageBodySerializer : GeneratedSerializer<TrashMessageBody> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.HandoffComponent.TrashMessageBody", this, 1).apply {
        addElement("posting_id", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
                Long.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): TrashMessageBody {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // Stays 0L when posting_id is absent. The mask passed with it is then 0, which sets this
        // case apart from an explicit 0.
        var postingId: Long = 0L
        var encodeFlag = 0
        var isDecodable = true
        while (isDecodable) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    // Bit 1 records that posting_id was read.
                    encodeFlag = encodeFlag or 1
                    postingId = composite.decodeLongElement(descriptor, 0)
                }
                CompositeDecoder.DECODE_DONE -> isDecodable = false
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Mask first, then the id; for {"posting_id": 5} this passes (1, 5).
        return TrashMessageBody(encodeFlag, postingId)
    }

    override fun serialize(encoder: Encoder, value: TrashMessageBody) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        // posting_id is always written, so output read back always sets bit 1.
        composite.encodeLongElement(descriptor, 0, value.postingId)
        composite.endStructure(descriptor)
    }
}
