/*
 * Hand-written kotlinx.serialization serializer for EmphasizeMessageData, described by one
 * required boolean element named emphasize under the serial name given below. Decoding reads
 * elements until the decoder reports the end and records in a bitmask whether emphasize was seen.
 * It passes that mask with the value to EmphasizeMessageData's constructor. Encoding always writes
 * the single boolean.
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

@OptIn(InternalSerializationApi::class)
object MessageDataSerializer2 : GeneratedSerializer<EmphasizeMessageData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.evberio.hey.library.origin.feature.bridge.ClearancesComponent.MessageData",
        this,
        1
    ).apply {
        addElement("emphasize", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): EmphasizeMessageData {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var z = false
        var i = 0
        var z2 = true
        while (z2) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, the end of the object.
            if (elementIndex == -1) {
                z2 = false
            } else if (elementIndex == 0) {
                z = compositeDecoder.decodeBooleanElement(descriptor, 0)
                // Bit 0 of the mask notes that emphasize was present; an empty object yields mask
                // 0 and value false.
                i = 1
            } else {
                // Any index other than 0 is rejected rather than skipped.
                throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return EmphasizeMessageData(i, z)
    }

    override fun serialize(encoder: Encoder, value: EmphasizeMessageData) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeBooleanElement(descriptor, 0, value.emphasize)
        compositeEncoder.endStructure(descriptor)
    }
}
