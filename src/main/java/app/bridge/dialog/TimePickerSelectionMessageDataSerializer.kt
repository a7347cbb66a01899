/*
 * Converts TimePickerSelectionMessageData, an hour and minute pair, to and from
 * kotlinx.serialization formats. The two-element descriptor fixes selectedHour at index 0 and
 * selectedMinute at index 1. deserialize reads elements in whatever order the decoder gives them,
 * marks each in a bit mask, and rejects input that is missing either one. serialize always writes
 * both integers in index order. Neither direction checks that the values form a valid time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge.dialog

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object TimePickerSelectionMessageDataSerializer : GeneratedSerializer<TimePickerSelectionMessageData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.bridgecomponents.components.TimePickerComponent.SelectionMessageData", this, 2).apply {
        addElement("selectedHour", false)
        addElement("selectedMinute", false)
    }

    override fun deserialize(decoder: Decoder): TimePickerSelectionMessageData {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)
        var seen : Int = 0
        // Both locals start at 0; since neither element is optional, a 0 left over from an absent
        // element never reaches the constructor.
        var local0 : Int = 0
        var local1 : Int = 0
        while (true) {
            val index = output.decodeElementIndex(descriptor)
            if (index == -1) {
                break
            } else {
                when(index) {
                    0 -> {
                        local0 = output.decodeIntElement(descriptor, index)
                        seen = seen or 0x1
                    }
                    1 -> {
                        local1 = output.decodeIntElement(descriptor, index)
                        seen = seen or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        output.endStructure(descriptor)
        // Validate required properties were actually seen.
        if ((seen and 0x3) != 0x3) {
            throwMissingFieldException(seen, 0x3, descriptor)
        }
        return TimePickerSelectionMessageData(local0, local1)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries must match descriptor index order; both elements are non-null Int.
        return arrayOf<KSerializer<*>>(IntSerializer, IntSerializer)
    }

    override fun serialize(encoder: Encoder, value: TimePickerSelectionMessageData) {
        val output = encoder.beginStructure(descriptor)
        val local = value

        output.encodeIntElement(descriptor, 0, local.selectedHour)
        output.encodeIntElement(descriptor, 1, local.selectedMinute)
        output.endStructure(descriptor)
    }

}
