/*
 * Converts DatePickerSelectionMessageData to and from kotlinx.serialization formats using a
 * one-element descriptor. deserialize reads elements until the decoder reports the end, sets bit
 * 0x1 when selectedDate is read, and fails if it never was. serialize always writes that one date
 * through LocalDateSerializer. The Suppress line allows use of library-internal helpers.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import serializers.javatime.LocalDateSerializer
import java.time.LocalDate

@OptIn(InternalSerializationApi::class)
public object DatePickerSelectionMessageDataSerializer : GeneratedSerializer<DatePickerSelectionMessageData> {
    /**
     * There is one element, at index 0, and it is not optional, so every input must contain
     * selectedDate.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.bridgecomponents.components.DatePickerComponent.SelectionMessageData", this, 1).apply {
        addElement("selectedDate", false)
    }

    override fun deserialize(decoder: Decoder): DatePickerSelectionMessageData {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)
        var seen : Int = 0
        var local0 : LocalDate? = null
        while (true) {
            val index = output.decodeElementIndex(descriptor)
            if (index == -1) {
                break
            } else {
                // Any index other than 0 throws UnknownFieldException, so adding an element to the
                // descriptor also needs a matching branch here.
                when(index) {
                    0 -> {
                        local0 = output.decodeSerializableElement(descriptor, index, LocalDateSerializer, local0)
                        seen = seen or 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        output.endStructure(descriptor)
        // Validate non-null properties were actually seen.
        if ((seen and 0x1) != 0x1) {
            throwMissingFieldException(seen, 0x1, descriptor)
        }
        // Input without selectedDate, such as an empty object, leaves seen at 0; 0 and 0x1 fails
        // the check above, so this !! is never reached with null.
        return DatePickerSelectionMessageData(local0!! )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val local0: KSerializer<*> = LocalDateSerializer
        return arrayOf<KSerializer<*>>(local0)
    }

    override fun serialize(encoder: Encoder, value: DatePickerSelectionMessageData) {
        val output = encoder.beginStructure(descriptor)
        val local = value

        val local1 = local.selectedDate

        output.encodeSerializableElement(descriptor, 0, LocalDateSerializer, local1)
        output.endStructure(descriptor)
    }

}
