/*
 * A hand-written kotlinx.serialization serializer for SelectionMessageData, whose only field is
 * the integer selectedIndex. Decoding records which fields arrived in a bit mask and passes that
 * mask to the constructor. Encoding always writes the one field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SelectionMessageDataSerializer: GeneratedSerializer<SelectionMessageData> {
        /**
         * The element index 0 declared here is the one that deserialize and serialize use, because
         * elements are addressed by position.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.BulkActionsComponent.SelectionMessageData") {
            element("selectedIndex", Int.serializer().descriptor, isOptional = false)
        }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
            Int.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SelectionMessageData {
            val dec = decoder.beginStructure(descriptor)
            var selectedIndex: kotlin.Int = 0
            // Bit 0x1 is set once selectedIndex has been read; if the input lacks it, both the
            // mask and the value stay 0.
            var seen1 = 0

            loop@ while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    // Any index other than 0 raises UnknownFieldException, so the loop ends only
                    // on DECODE_DONE or on that throw.
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        selectedIndex = dec.decodeIntElement(descriptor, 0); seen1 = seen1 or 0x1
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }

            dec.endStructure(descriptor)
            // The mask is the first argument here; for example, input {"selectedIndex":3} yields
            // SelectionMessageData(1, 3).
            return SelectionMessageData(seen1, selectedIndex)
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SelectionMessageData) {
            val output = encoder.beginStructure(descriptor)
            output.encodeIntElement(descriptor, 0, value.selectedIndex)
            output.endStructure(descriptor)
        }
    }
