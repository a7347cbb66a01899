/*
 * Encodes and decodes DisplayOnPlatformMessageData as a structure with the single required boolean
 * element displayOnPlatform. It works by hand through kotlinx.serialization's internal
 * GeneratedSerializer API, which the file-level suppressions and opt-in allow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DisplayOnPlatformMessageDataSerializer : GeneratedSerializer<DisplayOnPlatformMessageData> {
    /**
     * Element 0 is marked not optional, and the name given here is the key that formats read and
     * write.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.DisplayOnPlatformMessageData", this, 1).apply {
        addElement("displayOnPlatform", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())
    override fun serialize(encoder: Encoder, value: DisplayOnPlatformMessageData) {
        val descriptor = descriptor
        val outputBuilder = encoder.beginStructure(descriptor)
        // Writes the boolean at index 0 whatever its value.
        outputBuilder.encodeBooleanElement(descriptor, 0, value.displayOnPlatform)
        outputBuilder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DisplayOnPlatformMessageData {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var cond = true
        var index = 0
        // Stays false, with the mask bit clear, when the input has no displayOnPlatform.
        var displayOnPlatform = false
        while (cond) {
            // Reads indices until DECODE_DONE; any index other than 0 throws
            // UnknownFieldException.
            when (val prop = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> cond = false
                0 -> {
                    displayOnPlatform = composite.decodeBooleanElement(descriptor, 0)
                    // Bit 1 of index records that element 0 was seen, and the mask goes to the
                    // constructor along with the value.
                    index = index or 1
                }

                else -> throw UnknownFieldException(prop)
            }
        }
        composite.endStructure(descriptor)
        return DisplayOnPlatformMessageData(index, displayOnPlatform)
    }
}
