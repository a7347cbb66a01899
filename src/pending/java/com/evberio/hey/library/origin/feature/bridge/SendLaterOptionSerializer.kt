/*
 * Hand-written kotlinx serializer for SendLaterComponent.Option. "title" is required, while
 * "index" and "selected" are optional. serialize always writes all three elements. deserialize
 * falls back to 0 and false for the missing optional elements and throws for unknown indices or a
 * missing title.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SendLaterOptionSerializer : GeneratedSerializer<SendLaterComponent.Option> {
    override val descriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.SendLaterComponent.Option") {
        element<String>("title")
        // Marking these optional lets input omit them; the defaults set in deserialize then stay
        // in place.
        element<Int>("index", isOptional = true)
        element<Boolean>("selected", isOptional = true)
    }

    /**
     * The order matches the descriptor indices 0, 1 and 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Int.serializer(), Boolean.serializer())

    override fun serialize(encoder: Encoder, value: SendLaterComponent.Option) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.title)
        encodeIntElement(descriptor, 1, value.index)
        encodeBooleanElement(descriptor, 2, value.selected)
    }

    override fun deserialize(decoder: Decoder): SendLaterComponent.Option {
        // A null title marks absence, because title has no default. For example, input with only a
        // title "x" gives Option("x", 0, false), while input with only an index throws
        // MissingFieldException.
        var title: String? = null
        var index = 0
        var selected = false

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> title = decodeStringElement(descriptor, 0)
                    1 -> index = decodeIntElement(descriptor, 1)
                    2 -> selected = decodeBooleanElement(descriptor, 2)
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // "title" is the only required field
        return SendLaterComponent.Option(title ?: throw MissingFieldException("title", descriptor.serialName), index, selected)
    }
}
