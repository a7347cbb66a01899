/*
 * Reads and writes SendLaterComponent.ActionMessageData as a structure with one required string
 * element, "action". Decoding loops over element indices until the decoder reports the end,
 * keeping the action and setting a bit in a seen mask. A missing action raises a missing-field
 * error, and any other index raises UnknownFieldException. Encoding writes the single element at
 * index 0.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ActionMessageDataSerializer : GeneratedSerializer<SendLaterComponent.ActionMessageData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.SendLaterComponent.ActionMessageData", this, 1).apply {
            addElement("action", false)
        }

    /**
     * The order matches the descriptor's element indices, so index 0 is decoded as a String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): SendLaterComponent.ActionMessageData {
        var action: String? = null
        // Bit mask of the elements read; bit 0 is set once "action" has been decoded.
        var seen = 0

        decoder.beginStructure(descriptor).run {
            var needsRead = true
            while (needsRead) {
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> {
                        action = decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    -1 -> needsRead = false
                    else -> throw UnknownFieldException(i)
                }
            }
            endStructure(descriptor)
        }

        // "action" is required
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The seen check above guarantees that action was assigned, so the non-null assertion
        // cannot fail here.
        return SendLaterComponent.ActionMessageData(action!!)
    }

    override fun serialize(encoder: Encoder, value: SendLaterComponent.ActionMessageData) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.action)
            endStructure(descriptor)
        }
    }
}
