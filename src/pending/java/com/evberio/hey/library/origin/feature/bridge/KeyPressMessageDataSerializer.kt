/*
 * Converts KeyPressMessageData to and from a structure with one required string element, key.
 * Deserialize loops over element indices until DECODE_DONE and rejects any other index with
 * UnknownFieldException. It then closes the structure and checks the key bit before building the
 * object. Serialize writes key between beginStructure and endStructure.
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
object KeyPressMessageDataSerializer : GeneratedSerializer<KeyPressMessageData> {
    /**
     * The serial name is this fixed string rather than the Kotlin class name.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.AutocompleteComponent.KeyPressMessageData") {
        element("key", String.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): KeyPressMessageData {
        val composite = decoder.beginStructure(descriptor)
        var decoding = true
        var seen = 0
        var key: String? = null
        while (decoding) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    key = composite.decodeStringElement(descriptor, 0)
                    // Bit 0 marks key as read; a repeated key keeps the last value.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Input without key leaves seen at 0, and 0 and 1 is 0, so the missing-field exception is
        // thrown.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The check above ensures key was assigned, so the !! cannot fail.
        return KeyPressMessageData(key!!)
    }

    override fun serialize(encoder: Encoder, value: KeyPressMessageData) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.key)
        composite.endStructure(descriptor)
    }
}
