/*
 * Reads and writes HandoffComponent.MoveMessage as a structure with one required element, "body",
 * which is handled by MoveMessageBodySerializer. Decoding runs until the decoder signals the end
 * of the structure, and any unexpected index raises UnknownFieldException. If "body" never
 * appears, a missing-field error is thrown before construction. Encoding writes only the body, at
 * index 0.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object MoveMessageSerializer : GeneratedSerializer<HandoffComponent.MoveMessage> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.HandoffComponent.MoveMessage", this, 1).apply {
            addElement("body", false)
        }

    /**
     * The nested serializer for element 0 must match the one used in deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(MoveMessageBodySerializer)

    override fun deserialize(decoder: Decoder): HandoffComponent.MoveMessage {
        var body: HandoffComponent.MoveMessageBody? = null
        // Bit 0 records that "body" was read; 0 after the loop means the field is missing.
        var seen = 0

        decoder.beginStructure(descriptor).run {
            var needsRead = true
            while (needsRead) {
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> {
                        // The earlier body is passed as the previous value, so a repeated "body"
                        // key is handed to the nested decoder along with what was read before.
                        body = decodeSerializableElement(descriptor, 0, MoveMessageBodySerializer, body)
                        seen = 1
                    }

                    -1 -> needsRead = false
                    else -> throw UnknownFieldException(i)
                }
            }
            endStructure(descriptor)
        }

        // "body" is required
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The seen check ensures body was set, since the nested serializer returns a non-null
        // body.
        return HandoffComponent.MoveMessage(body!!)
    }

    override fun serialize(encoder: Encoder, value: HandoffComponent.MoveMessage) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, 0, MoveMessageBodySerializer, value.body)
            endStructure(descriptor)
        }
    }
}
