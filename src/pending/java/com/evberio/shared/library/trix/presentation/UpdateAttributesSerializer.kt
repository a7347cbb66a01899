/*
 * Converts TrixAttachmentUpdateAttributes to and from a three-element structure: id through
 * TrixIdSerializer, a nested Attributes through AttributesSerializer, and identifier as a string.
 * Decoding gathers elements in the order the decoder reports them and marks each one in a bitmask.
 * It passes the mask with the raw values to the class's seen constructor. Encoding lets the parent
 * event class write its own properties first, then writes attributes and identifier at indices 1
 * and 2.
 */
package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object UpdateAttributesSerializer : GeneratedSerializer<TrixAttachmentUpdateAttributes> {

    /**
     * Passing this as the generated serializer links the descriptor to childSerializers. The
     * addElement order fixes indices 0, 1 and 2, and false marks each element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.presentation.TrixAttachmentEvent.UpdateAttributes", this, 3).apply {
        addElement("id", false)
        addElement("attributes", false)
        addElement("identifier", false)
    }

    @Suppress("DuplicatedCode")
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            TrixIdSerializer,
            AttributesSerializer,
            String.serializer()
        )

    override fun deserialize(decoder: Decoder): TrixAttachmentUpdateAttributes {
        val descriptor: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var seen = 0

        // These are null placeholders for elements not yet seen; the bitmask, not these nulls,
        // records which elements arrived.
        var id: TrixId? = null
        var attributes: Attributes? = null
        var identifier: String? = null

        loop@ while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when {
                index == CompositeDecoder.DECODE_DONE -> break@loop
                else ->
                    when (index) {

                        // The id decoded so far is passed as the previous value, just as it is for
                        // attributes.
                        0 -> {
                            id =
                            composite.decodeSerializableElement(
                                descriptor,
                                index,
                                TrixIdSerializer,
                                id,
                            )

                            seen = seen or 0b00000001
                        }

                        1 -> {
                            attributes =
                            composite.decodeSerializableElement(
                                descriptor,
                                index,
                                AttributesSerializer,
                                attributes,
                            )

                            seen = seen or 0b00000010
                        }

                        2 -> {
                            identifier =
                            composite.decodeStringElement(
                                descriptor,
                                index,
                            )

                            // With all three elements present, seen = 0b111 = 7; a structure
                            // without identifier ends with seen = 3.
                            seen = seen or 0b00000100
                        }
                        else -> throw UnknownFieldException(index)
                    }
            }
        }

        composite.endStructure(descriptor)

        // The TrixId is unwrapped to its value, and id stays null only if element 0 never arrived.
        return TrixAttachmentUpdateAttributes(seen, id?.value, attributes, identifier)
    }

    override fun serialize(encoder: Encoder, value: TrixAttachmentUpdateAttributes) {
        val descriptor: SerialDescriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)

        // Writes the properties declared by the parent event class
        TrixAttachmentEvent.writeSelf(value, composite, descriptor)

        // These indices must match the descriptor, since index 0 is left to writeSelf.
        composite.encodeSerializableElement(descriptor, 1, AttributesSerializer, value.attributes)

        composite.encodeStringElement(descriptor, 2, value.identifier)

        composite.endStructure(descriptor)
    }
}
