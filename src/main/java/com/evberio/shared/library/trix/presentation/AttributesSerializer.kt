/*
 * Converts Attributes to and from a two-element structure, with filesize as an int at index 0 and
 * a nullable presentation string at index 1, in whatever format the encoder or decoder implements.
 * Decoding reads elements in the order the decoder reports them and records each one in a bitmask.
 * It then hands the mask to the Attributes constructor, which rejects a structure missing either
 * field. Encoding always writes both elements in index order, including a null presentation.
 */
package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AttributesSerializer : GeneratedSerializer<Attributes> {

    /**
     * The serial name is the nested event path given here, not the class's own name. The two
     * element calls fix indices 0 and 1, which deserialize and serialize both rely on.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.evberio.shared.library.trix.presentation.TrixAttachmentEvent.UpdateAttributes.Attributes") {
        element("filesize", Int.serializer().descriptor)
        element("presentation", String.serializer().nullable.descriptor)
    }

    /**
     * The order must match the descriptor's indices, and the nullable wrapper lets presentation
     * carry null.
     */
    @Suppress("DuplicatedCode")
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Int.serializer(),
            String.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): Attributes {
        val descriptor: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var seen = 0

        // These are placeholders only: if filesize never arrives, bit 0 stays clear and the
        // constructor throws instead of using 0.
        var filesize = 0
        var presentation: String? = null

        loop@ while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when {
                index == CompositeDecoder.DECODE_DONE -> break@loop
                else ->
                    when (index) {

                        0 -> {
                            filesize =
                            composite.decodeIntElement(
                                descriptor,
                                index,
                            )

                            seen = seen or 0b00000001
                        }

                        // An explicit null still sets bit 1. So filesize 5 with presentation given
                        // as null yields seen = 3 and passes, while leaving presentation out
                        // yields seen = 1, and 1 and 3 is not 3, so it fails.
                        1 -> {
                            presentation =
                            composite.decodeNullableSerializableElement(
                                descriptor,
                                index,
                                String.serializer(),
                                presentation,
                            )

                            seen = seen or 0b00000010
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
            }
        }

        composite.endStructure(descriptor)

        return Attributes(seen, filesize, presentation)
    }

    override fun serialize(encoder: Encoder, value: Attributes) {
        val descriptor: SerialDescriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)

        composite.encodeIntElement(descriptor, 0, value.filesize)

        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.presentation)

        composite.endStructure(descriptor)
    }
}
