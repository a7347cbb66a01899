/*
 * Reads and writes AutocompleteComponent.SelectionMessageData as a structure with one required
 * string at index 0. On decode the string goes to the constructor, and on encode it is taken from
 * the value property.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Serializer(forClass = AutocompleteComponent.SelectionMessageData::class)
object SelectionMessageDataSerializer2 : KSerializer<AutocompleteComponent.SelectionMessageData> {
    override fun deserialize(decoder: Decoder): AutocompleteComponent.SelectionMessageData {
        val dec = decoder.beginStructure(descriptor)

        var input = ""
        var bitMask = 0
        loop@ while (true) {
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                0 -> {
                    input = dec.decodeStringElement(descriptor, 0)
                    // With one field there is only one bit to record, so the mask is set to 1
                    // outright instead of being OR'd.
                    bitMask = 1
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(i)
            }
        }

        // The structure is closed before the required-field check, so a missing field still
        // consumes the whole object first.
        dec.endStructure(descriptor)

        // If index 0 never appears the mask stays 0, and 0 and 1 is 0, so decoding ends in a
        // missing-field exception instead of returning the placeholder input.
        if (1 != (bitMask and 1)) {
            throwMissingFieldException(bitMask, 1, descriptor)
        }

        return AutocompleteComponent.SelectionMessageData(input)
    }

    override fun serialize(encoder: Encoder, value: AutocompleteComponent.SelectionMessageData) {
        val enc = encoder.beginStructure(descriptor)
        // Only the one string element is written.
        enc.encodeStringElement(descriptor, 0, value.value)
        enc.endStructure(descriptor)
    }
}
