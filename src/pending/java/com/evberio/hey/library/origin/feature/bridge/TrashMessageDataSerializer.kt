/*
 * Hand-written kotlinx serializer for HandoffComponent.TrashMessage, which wraps one required
 * "body" element. Both directions delegate that element to TrashMessageBodySerializer. Unknown
 * indices throw UnknownFieldException, and an absent body throws MissingFieldException.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object TrashMessageDataSerializer : GeneratedSerializer<HandoffComponent.TrashMessage> {
    override val descriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.HandoffComponent.TrashMessage") {
        // Using the nested serializer's descriptor lets formats treat body as a nested structure,
        // not a primitive.
        element("body", TrashMessageBodySerializer.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TrashMessageBodySerializer)

    override fun serialize(encoder: Encoder, value: HandoffComponent.TrashMessage) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, TrashMessageBodySerializer, value.body)
        }
    }

    override fun deserialize(decoder: Decoder): HandoffComponent.TrashMessage {
        var body: TrashMessageBody? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // If body appears more than once, it is decoded again each time, and body
                    // keeps the last result.
                    0 -> body = decodeSerializableElement(descriptor, 0, TrashMessageBodySerializer, body)
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // "body" is a required field
        return HandoffComponent.TrashMessage(body ?: throw MissingFieldException("body", descriptor.serialName))
    }
}
