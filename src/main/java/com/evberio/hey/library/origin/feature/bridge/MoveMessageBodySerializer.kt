/*
 * Hand-written kotlinx.serialization serializer for MoveMessageBody, with two required Long
 * fields, box_id and posting_id. deserialize walks the decoder's element indices between
 * beginStructure and endStructure. It records each field seen as a bit in a mask, which goes to
 * the constructor along with the values. serialize writes both fields in index order. The
 * file-level suppression lets it use internal serialization classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object MoveMessageBodySerializer : GeneratedSerializer<MoveMessageBody> {
    /**
     * The order of the elements here fixes indices 0 and 1, which deserialize, serialize and
     * childSerializers all rely on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.HandoffComponent.MoveMessageBody", this, 2).apply {
            addElement("box_id", false)
            addElement("posting_id", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(Long.serializer(), Long.serializer())
    }

    override fun deserialize(decoder: Decoder): MoveMessageBody {
        // Bit 0 marks box_id and bit 1 marks posting_id; a body with only posting_id yields mask
        // 2, with boxId left at 0.
        var seenMask = 0
        var boxId = 0L
        var postingId = 0L

        var decoding = true

        val composite = decoder.beginStructure(descriptor)
        while (decoding != false) {
            // A repeated key overwrites the earlier value; an index outside 0..1 aborts with
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> decoding = false
                0 -> {
                    seenMask = seenMask.or(0b0001)
                    boxId = composite.decodeLongElement(descriptor, 0)
                }

                1 -> {
                    seenMask = seenMask.or(0b0010)
                    postingId = composite.decodeLongElement(descriptor, 1)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        return MoveMessageBody(seenMask, boxId, postingId)
    }

    override fun serialize(encoder: Encoder, value: MoveMessageBody) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.boxId)
        composite.encodeLongElement(descriptor, 1, value.postingId)
        composite.endStructure(descriptor)
    }
}
