/*
 * Converts DatePickerMessageData to and from kotlinx.serialization formats one element at a time.
 * The descriptor fixes five indices and marks which of them may be absent. deserialize gathers
 * each element into a local, marks it in a bit mask, and then requires title and defaultDate.
 * serialize writes the elements in index order and skips null optional ones unless the format
 * wants defaults. The Suppress line permits calls to library-internal helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge.dialog

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import serializers.javatime.LocalDateSerializer
import java.time.LocalDate

@OptIn(InternalSerializationApi::class)
public object DatePickerMessageDataSerializer : GeneratedSerializer<DatePickerMessageData> {
    /**
     * The order of these calls defines indices 0 to 4, which every method below uses; true marks
     * an element as optional, matching the properties that default to null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.bridgecomponents.components.DatePickerComponent.MessageData", this, 5).apply {
        addElement("title", false)
        addElement("color", true)
        addElement("defaultDate", false)
        addElement("dateRangeFrom", true)
        addElement("dateRangeTo", true)
    }

    override fun deserialize(decoder: Decoder): DatePickerMessageData {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)
        // Bit 1 shl i is set once element i is read, so title plus defaultDate give 0x1 or 0x4 =
        // 0x5.
        var seen : Int = 0
        var local0 : String? = null
        var local1 : String? = null
        var local2 : LocalDate? = null
        var local3 : LocalDate? = null
        var local4 : LocalDate? = null
        while (true) {
            val index = output.decodeElementIndex(descriptor)
            if (index == -1) {
                break
            } else {
                when(index) {
                    0 -> {
                        local0 = output.decodeStringElement(descriptor, index)
                        seen = seen or 0x1
                    }
                    1 -> {
                        // If color is absent, local1 stays null, the same as its constructor
                        // default, so the positional constructor call below still gets the default
                        // value.
                        local1 = output.decodeNullableSerializableElement(descriptor, index, StringSerializer, local1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        local2 = output.decodeSerializableElement(descriptor, index, LocalDateSerializer, local2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        local3 = output.decodeNullableSerializableElement(descriptor, index, LocalDateSerializer, local3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        local4 = output.decodeNullableSerializableElement(descriptor, index, LocalDateSerializer, local4)
                        seen = seen or 0x10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        output.endStructure(descriptor)
        // Validate non-null properties were actually seen.
        if ((seen and 0x5) != 0x5) {
            throwMissingFieldException(seen, 0x5, descriptor)
        }
        return DatePickerMessageData(local0!! , local1, local2!! , local3, local4)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val local0 = StringSerializer
        // Entries must follow descriptor index order, with nullable wrappers exactly where the
        // property is nullable.
        return arrayOf<KSerializer<*>>(local0, local0.nullable, LocalDateSerializer, LocalDateSerializer.nullable, LocalDateSerializer.nullable)
    }

    /**
     * Locals are numbered out of order (local2 holds dateRangeTo, local3 holds dateRangeFrom), so
     * the index in each call, not the local's number, decides where a value goes.
     */
    override fun serialize(encoder: Encoder, value: DatePickerMessageData) {
        val output = encoder.beginStructure(descriptor)
        val local = value

        val local1 = local.title
        val local2 = local.dateRangeTo
        val local3 = local.dateRangeFrom
        val local4 = local.color

        output.encodeStringElement(descriptor, 0, local1)
        // A null color is left out unless the format asks to encode defaults; a non-null color is
        // always written.
        if(output.shouldEncodeElementDefault(descriptor, 1) || local4 != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, local4)
        }
        output.encodeSerializableElement(descriptor, 2, LocalDateSerializer, local.defaultDate)
        if(output.shouldEncodeElementDefault(descriptor, 3) || local3 != null) {
            output.encodeNullableSerializableElement(descriptor, 3, LocalDateSerializer, local3)
        }
        if(output.shouldEncodeElementDefault(descriptor, 4) || local2 != null) {
            output.encodeNullableSerializableElement(descriptor, 4, LocalDateSerializer, local2)
        }
        output.endStructure(descriptor)
    }

}
