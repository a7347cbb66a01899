/*
 * Converts VisibilityMessageData to and from a structure with an optional string title and a
 * required boolean elementVisible. Deserialize sets bit 1 for title and bit 2 for elementVisible,
 * and after endStructure it requires only bit 2. When title was absent, the data class supplies
 * its own value. Serialize always writes both elements, including title.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PageVisibilityMessageDataSerializer : GeneratedSerializer<VisibilityMessageData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.PageComponent.VisibilityMessageData") {
        element("title", String.serializer().descriptor, isOptional = true)
        element("elementVisible", Boolean.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Boolean.serializer())

    override fun deserialize(decoder: Decoder): VisibilityMessageData {
        val composite = decoder.beginStructure(descriptor)
        var decoding = true
        var seen = 0
        var title: String? = null
        // This is only a placeholder; the mask check guarantees a decoded value has replaced it
        // before use.
        var elementVisible = false
        while (decoding) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    title = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    elementVisible = composite.decodeBooleanElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Only elementVisible is required. Example: input with just title gives seen = 1, and 1
        // and 2 is 0, so this throws; input with just elementVisible gives seen = 2 and passes.
        if ((seen and 2) != 2) {
            throwMissingFieldException(seen, 2, descriptor)
        }
        return if (title == null) {
            // The named argument leaves title to the constructor's default, because the key was
            // absent.
            VisibilityMessageData(elementVisible = elementVisible)
        } else {
            VisibilityMessageData(title, elementVisible)
        }
    }

    override fun serialize(encoder: Encoder, value: VisibilityMessageData) {
        val composite = encoder.beginStructure(descriptor)
        // Title is written even though the descriptor marks it optional.
        composite.encodeStringElement(descriptor, 0, value.title)
        composite.encodeBooleanElement(descriptor, 1, value.elementVisible)
        composite.endStructure(descriptor)
    }
}
