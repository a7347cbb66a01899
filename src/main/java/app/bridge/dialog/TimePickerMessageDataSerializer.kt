/*
 * Converts TimePickerMessageData to and from kotlinx.serialization formats. The descriptor fixes
 * four indices. deserialize collects each element into a local and a bit mask, then requires
 * title, defaultHour and defaultMinute before building the object. serialize writes the elements
 * in index order and omits a null color unless defaults are requested. Neither direction checks
 * the range of the hour or minute values.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object TimePickerMessageDataSerializer : GeneratedSerializer<TimePickerMessageData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.bridgecomponents.components.TimePickerComponent.MessageData", this, 4).apply {
        addElement("title", false)
        addElement("color", true)
        addElement("defaultHour", false)
        addElement("defaultMinute", false)
    }

    override fun deserialize(decoder: Decoder): TimePickerMessageData {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)
        // The two Int locals start at 0, but that 0 never reaches the result by accident, because
        // the mask check fails first if either integer element is absent.
        var seen : Int = 0
        var local0 : Int = 0
        var local1 : Int = 0
        var local2 : String? = null
        var local3 : String? = null
        while (true) {
            val index = output.decodeElementIndex(descriptor)
            if (index == -1) {
                break
            } else {
                when(index) {
                    0 -> {
                        // Index 0 goes to local2 and index 2 to local0; the locals are named out
                        // of index order, so the constructor call below puts them back in order.
                        local2 = output.decodeStringElement(descriptor, index)
                        seen = seen or 0x1
                    }
                    1 -> {
                        local3 = output.decodeNullableSerializableElement(descriptor, index, StringSerializer, local3)
                        seen = seen or 0x2
                    }
                    2 -> {
                        local0 = output.decodeIntElement(descriptor, index)
                        seen = seen or 0x4
                    }
                    3 -> {
                        local1 = output.decodeIntElement(descriptor, index)
                        seen = seen or 0x8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        output.endStructure(descriptor)
        // Validate non-null properties were actually seen.
        if ((seen and 0xd) != 0xd) {
            throwMissingFieldException(seen, 0xd, descriptor)
        }
        return TimePickerMessageData(local2!! , local3, local0, local1)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val local0 = StringSerializer
        // Order and nullability mirror the descriptor, with a nullable string only at index 1.
        return arrayOf<KSerializer<*>>(local0, local0.nullable, IntSerializer, IntSerializer)
    }

    override fun serialize(encoder: Encoder, value: TimePickerMessageData) {
        val output = encoder.beginStructure(descriptor)
        val local = value

        val local1 = local.title
        val local2 = local.color

        output.encodeStringElement(descriptor, 0, local1)
        if(output.shouldEncodeElementDefault(descriptor, 1) || local2 != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, local2)
        }
        output.encodeIntElement(descriptor, 2, local.defaultHour)
        output.encodeIntElement(descriptor, 3, local.defaultMinute)
        output.endStructure(descriptor)
    }

}
