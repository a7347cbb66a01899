/*
 * Serializes autocomplete Records as three elements: nullable label and detail strings, then a
 * non-null value string. Decoding loops over element indices and sets one bit per field it sees.
 * It then hands the values and the mask to Record's constructor. Encoding writes all three fields
 * in index order.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AutocompleteRecordSerializer: GeneratedSerializer<Record> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.AutocompleteComponent.Record") {
            element("label", String.serializer().nullable.descriptor, isOptional = false)
            element("detail", String.serializer().nullable.descriptor, isOptional = false)
            // Indices 0, 1 and 2 here match those in deserialize and serialize; unlike the other
            // two, value's descriptor is not nullable.
            element("value", String.serializer().descriptor, isOptional = false)
        }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Record {
            val dec = decoder.beginStructure(descriptor)
            var label: kotlin.String? = null
            var detail: kotlin.String? = null
            // value starts as null because it has no default; it becomes non-null only once index
            // 2 has been read.
            var value: kotlin.String? = null
            // Bits 0x1, 0x2 and 0x4 mark label, detail and value; input holding only value gives
            // 0x4, and input holding all three gives 0x7.
            var seen1 = 0

            loop@ while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // The label decoded so far is passed as the previous value for the decoder
                        // to build on.
                        label = dec.decodeNullableSerializableElement(descriptor, 0,
                            String.serializer(), label); seen1 = seen1 or 0x1
                    }
                    1 -> {
                        detail = dec.decodeNullableSerializableElement(descriptor, 1,
                            String.serializer(), detail); seen1 = seen1 or 0x2
                    }
                    2 -> {
                        value = dec.decodeStringElement(descriptor, 2); seen1 = seen1 or 0x4
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }

            dec.endStructure(descriptor)
            // Here the mask comes last, unlike in SelectionMessageData where it comes first, so
            // the argument order must follow Record's constructor.
            return Record(label, detail, value, seen1)
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Record) {
            val output = encoder.beginStructure(descriptor)
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.label)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.detail)
            // value is written as a plain string, while label and detail go through the nullable
            // path so that a null can be encoded.
            output.encodeStringElement(descriptor, 2, value.value)
            output.endStructure(descriptor)
        }
    }
