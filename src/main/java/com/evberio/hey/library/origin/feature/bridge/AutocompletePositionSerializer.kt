/*
 * Reads and writes AutocompletePosition as a structure with one float element at index 0. Decoding
 * asks for element indices until DECODE_DONE, keeping in seen whether "bottom" came, and leaves
 * the presence check to the constructor. Encoding writes that one element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializer for [AutocompletePosition]: {"bottom": <the field's bottom edge, in CSS pixels>}. */
object AutocompletePositionSerializer : KSerializer<AutocompletePosition> {
    /**
     * The serial name is the nested AutocompleteComponent.Position, not this class's name, so any
     * format that writes names sees that one.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.AutocompleteComponent.Position") {
        element("bottom", PrimitiveSerialDescriptor("bottom", PrimitiveKind.FLOAT))
    }

    override fun deserialize(decoder: Decoder): AutocompletePosition {
        val composite = decoder.beginStructure(descriptor)
        // This 0f is only a placeholder: for input {} seen stays 0 and the constructor throws, so
        // no zero position is produced.
        var bottom = 0f
        var seen = 0
        while (true) {
            // A repeated "bottom" overwrites the earlier value. Any index other than 0 or
            // DECODE_DONE throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                0 -> { bottom = composite.decodeFloatElement(descriptor, 0); seen = 1 }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // This is reached only after DECODE_DONE breaks the loop; a throw skips it.
        composite.endStructure(descriptor)
        // The constructor throws when "bottom" was missing.
        return AutocompletePosition(seen, bottom)
    }

    override fun serialize(encoder: Encoder, value: AutocompletePosition) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeFloatElement(descriptor, 0, value.bottom)
        composite.endStructure(descriptor)
    }
}
