/*
 * Hand-written kotlinx.serialization serializer for SubmitMessageData, with two String fields:
 * action, marked optional, and bubbleUpOnDate, marked required. deserialize reads element indices
 * between beginStructure and endStructure and sets a mask bit for each field seen. It hands the
 * mask and both values, either of which may be null, to the constructor. serialize writes both
 * fields.
 */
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
internal object SubmitMessageDataSerializer : GeneratedSerializer<SubmitMessageData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.WaitingOnComponent.SubmitMessageData", this, 2).apply {
            // The true flag marks action optional, so the input may omit it.
            addElement("action", true)
            addElement("bubbleUpOnDate", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): SubmitMessageData {
        var seenMask = 0
        // These nullable locals stay null for any field the input omits; for example,
        // {"bubbleUpOnDate":"x"} gives mask 0b0010 and a null action.
        var action: String? = null
        var bubbleUpOnDate: String? = null

        var decoding = true

        val composite = decoder.beginStructure(descriptor)
        while (decoding != false) {
            // Unknown indices throw UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> decoding = false
                0 -> {
                    seenMask = seenMask or 0b0001
                    action = composite.decodeStringElement(descriptor, 0)
                }

                1 -> {
                    seenMask = seenMask or 0b0010
                    bubbleUpOnDate = composite.decodeStringElement(descriptor, 1)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        return SubmitMessageData(seenMask, action, bubbleUpOnDate)
    }

    override fun serialize(encoder: Encoder, value: SubmitMessageData) {
        val composite = encoder.beginStructure(descriptor)
        // Both fields are written unconditionally, action included, in index order 0 then 1.
        composite.encodeStringElement(descriptor, 0, value.action)
        composite.encodeStringElement(descriptor, 1, value.bubbleUpOnDate)
        composite.endStructure(descriptor)
    }
}
