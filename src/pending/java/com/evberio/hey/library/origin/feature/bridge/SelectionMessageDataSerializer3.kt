/*
 * Hand-written kotlinx.serialization serializer for SelectionMessageData2 with one required Int
 * element, selectedIndex. Decoding loops over element indices until the end marker, keeps the last
 * value read, and hands SelectionMessageData2 a presence mask alongside it. Encoding writes
 * selectedIndex alone.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SelectionMessageDataSerializer3 : GeneratedSerializer<SelectionMessageData2> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.evberio.hey.library.origin.feature.bridge.ActionBarComponent.SelectionMessageData",
        this,
        1
    ).apply {
        // false marks selectedIndex as required in the descriptor.
        addElement("selectedIndex", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Element serializers are listed in index order, so Int.serializer() backs index 0.
        return arrayOf(Int.serializer())
    }

    override fun deserialize(decoder: Decoder): SelectionMessageData2 {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var z = true
        var i = 0
        var i2 = 0
        while (z) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            if (elementIndex == -1) {
                z = false
            } else if (elementIndex == 0) {
                // Decoding {"selectedIndex":2} sets i2 to 2 and the mask i to 1, producing
                // SelectionMessageData2(1, 2); an empty object leaves both at 0.
                i2 = compositeDecoder.decodeIntElement(descriptor, 0)
                i = 1
            } else {
                // Indices other than 0 raise UnknownFieldException instead of being ignored.
                throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return SelectionMessageData2(i, i2)
    }

    override fun serialize(encoder: Encoder, value: SelectionMessageData2) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeIntElement(descriptor, 0, value.selectedIndex)
        compositeEncoder.endStructure(descriptor)
    }
}
