/*
 * Serializes and deserializes Icon with kotlinx.serialization, written in the form of a
 * plugin-generated serializer. The descriptor declares three optional elements: name, url and
 * resId. deserialize loops over element indices, filling a nullable local for each field and
 * recording each field it sees in a bit mask. Both the locals and the mask are passed to Icon.
 * serialize writes a field only when it is non-null or when the format asks for default values.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object MenuIconSerializer : GeneratedSerializer<Icon> {
    /**
     * The serial name is the nested MenuComponent.Icon path, and the descriptor has three
     * elements. Passing `this` lets the descriptor reach childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.evberio.hey.library.origin.feature.bridge.MenuComponent.Icon", this, 3
    ).apply {
        // Every element is marked optional, so input may leave out any key without failing.
        addElement("name", true)
        addElement("url", true)
        addElement("resId", true)
    }

    /**
     * The order here must match element indices 0 to 2 in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): Icon =
        decoder.decodeStructure(descriptor) {
            var name: String? = null
            var url: String? = null
            var resId: Int? = null
            // Bits 1, 2 and 4 mark name, url and resId as present. For example, input with only
            // url and resId gives 2 or 4, which is 6.
            var bitMask = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        name = decodeNullableSerializableElement(
                            descriptor, index, String.serializer(), name
                        )
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        url = decodeNullableSerializableElement(
                            descriptor, index, String.serializer(), url
                        )
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        resId = decodeNullableSerializableElement(
                            descriptor, index, Int.serializer(), resId
                        )
                        bitMask = bitMask or 4
                    }
                    // DECODE_DONE ends the loop. Any index outside 0 to 2 throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // A field whose key never appeared stays null, and its bit stays clear.
            Icon(
                bitMask = bitMask,
                name = name,
                url = url,
                resId = resId
            )
        }

    override fun serialize(encoder: Encoder, value: Icon) =
        encoder.encodeStructure(descriptor) {
            // A null field is left out unless the format asks for defaults. For example, with
            // default JSON settings, an Icon with only name "x" encodes as {"name":"x"}.
            if (shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
                encodeNullableSerializableElement(
                    descriptor, 0, String.serializer(), value.name
                )
            }

            if (shouldEncodeElementDefault(descriptor, 1) || value.url != null) {
                encodeNullableSerializableElement(
                    descriptor, 1, String.serializer(), value.url
                )
            }

            if (shouldEncodeElementDefault(descriptor, 2) || value.resId != null) {
                encodeNullableSerializableElement(
                    descriptor, 2, Int.serializer(), value.resId
                )
            }
        }
}
