/*
 * Converts a FlashMessage to and from a structure with one required string element, title, using
 * kotlinx.serialization's composite encoder and decoder. Decoding opens the structure, reads
 * element indices until DECODE_DONE, closes it, and only then checks that title appeared before
 * building the object. Encoding writes the single element between beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
object FlashMessageDataSerializer : GeneratedSerializer<FlashMessage> {
    /**
     * The serial name is this fixed string, not the Kotlin class name, so renaming FlashMessage
     * leaves the descriptor unchanged.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.FlashMessageComponent.MessageData") {
        element("title", String.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): FlashMessage {
        val composite = decoder.beginStructure(descriptor)
        var decoding = true
        var seen = 0
        var title: String? = null
        while (decoding) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    title = composite.decodeStringElement(descriptor, 0)
                    // Bit 0 records that title was read; a repeated title key overwrites the
                    // earlier value.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        if ((seen and 1) != 1) {
            // Input without title leaves seen at 0, and 0 and 1 is 0, so this throws before
            // construction.
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The mask check above ensures title was assigned, so the !! cannot fail here.
        return FlashMessage(title!!)
    }

    override fun serialize(encoder: Encoder, value: FlashMessage) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.title)
        composite.endStructure(descriptor)
    }
}
