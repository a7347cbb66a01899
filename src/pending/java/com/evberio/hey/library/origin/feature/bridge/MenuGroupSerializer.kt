/*
 * Reads and writes MenuComponent.Group as a structure of two required strings, title at index 0
 * and name at index 1.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Serializer(forClass = MenuComponent.Group::class)
object MenuGroupSerializer : KSerializer<MenuComponent.Group> {
    override fun deserialize(decoder: Decoder): MenuComponent.Group {
        val dec = decoder.beginStructure(descriptor)

        var title = ""
        var name = ""
        var bitMask = 0
        // Elements may arrive in any order; the loop reads until DECODE_DONE, and an index other
        // than 0 or 1 throws UnknownFieldException.
        loop@ while (true) {
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                0 -> {
                    title = dec.decodeStringElement(descriptor, 0)
                    // Bit 0 records title and bit 1 records name, so reading both gives a mask of
                    // 3.
                    bitMask = bitMask or (1 shl 0)
                }
                1 -> {
                    name = dec.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or (1 shl 1)
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        // When only title arrives the mask is 1, and 1 and 3 is 1, which is not 3, so a
        // missing-field exception is raised for name.
        if (3 != (bitMask and 3)) {
            throwMissingFieldException(bitMask, 3, descriptor)
        }

        return MenuComponent.Group(title, name)
    }

    override fun serialize(encoder: Encoder, value: MenuComponent.Group) {
        val enc = encoder.beginStructure(descriptor)
        // Both elements are always written, in index order.
        enc.encodeStringElement(descriptor, 0, value.title)
        enc.encodeStringElement(descriptor, 1, value.name)
        enc.endStructure(descriptor)
    }
}
