/*
 * Hand-written kotlinx serializer for CancelMessageData with a single required boolean element,
 * "cancel". serialize writes it as element 0. deserialize reads element indices until done, throws
 * UnknownFieldException for any other index, and throws MissingFieldException when "cancel" never
 * appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CancelMessageDataSerializer : GeneratedSerializer<CancelMessageData> {
    override val descriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.CancelMessageData") {
        element("cancel", Boolean.serializer().descriptor)
    }

    /**
     * The order here must match the descriptor's element indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())

    override fun serialize(encoder: Encoder, value: CancelMessageData) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.cancel)
        }
    }

    override fun deserialize(decoder: Decoder): CancelMessageData {
        var cancel = false
        // The flag tells an absent field apart from a decoded false, because cancel already starts
        // as false.
        var cancelSeen = false
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        cancel = decodeBooleanElement(descriptor, 0)
                        cancelSeen = true
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // "cancel" is a required field
        if (!cancelSeen) throw MissingFieldException("cancel", descriptor.serialName)
        // The decoded flag is passed as the second argument; the first argument is always 1.
        return CancelMessageData(1, cancel)
    }
}
