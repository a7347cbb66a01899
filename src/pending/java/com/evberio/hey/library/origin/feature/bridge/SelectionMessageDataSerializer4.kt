/*
 * Hand-written kotlinx.serialization serializer for SelectionMessageData, a single required Int
 * named selectedIndex. deserialize loops over element indices between beginStructure and
 * endStructure, sets a mask bit when the field is seen, and passes the mask and value to the
 * constructor. serialize writes the one field.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object SelectionMessageDataSerializer4 : GeneratedSerializer<SelectionMessageData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.MenuComponent.SelectionMessageData", this, 1).apply {
            addElement("selectedIndex", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(Int.serializer())
    }

    /**
     * If selectedIndex is absent, both the mask and the value stay 0; only the mask distinguishes
     * that case from an explicit 0.
     */
    override fun deserialize(decoder: Decoder): SelectionMessageData {
        var seenMask = 0
        var selectedIndex = 0

        var decoding = true

        val composite = decoder.beginStructure(descriptor)
        while (decoding != false) {
            // Any index other than 0 throws UnknownFieldException, so the loop ends only on
            // DECODE_DONE or an error.
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> decoding = false
                0 -> {
                    seenMask = seenMask.or(0b0001)
                    selectedIndex = composite.decodeIntElement(descriptor, 0)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        return SelectionMessageData(seenMask, selectedIndex)
    }

    override fun serialize(encoder: Encoder, value: SelectionMessageData) {
        // Writes selectedIndex unconditionally, even when it is 0.
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.selectedIndex)
        composite.endStructure(descriptor)
    }
}
