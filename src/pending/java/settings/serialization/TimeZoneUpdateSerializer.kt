/*
 * Reads and writes ApiTimeZoneUpdate as a structure of four fields: time_zone, time_zone_name,
 * time_zone_offset and notify_time_zone_updated. The descriptor fixes each field's name and index,
 * and childSerializers lists their types in the same order. Both deserialize and serialize address
 * fields by those indices, so all three must stay aligned. Decoding records which fields arrived
 * in a bit mask and passes that mask to the model's constructor.
 */
package settings.serialization

import com.evberio.heyshared.library.models.settings.api.ApiTimeZoneUpdate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object TimeZoneUpdateSerializer : GeneratedSerializer<ApiTimeZoneUpdate> {
    /**
     * Indices 0 to 3 follow the order of the addElement calls below, and false marks each element
     * as not optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.evberio.heyshared.library.models.settings.api.ApiTimeZoneUpdate",
            this,
            4
        ).apply {
            addElement("time_zone", false)
            addElement("time_zone_name", false)
            addElement("time_zone_offset", false)
            addElement("notify_time_zone_updated", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The types must match the index order: two strings, an int and a boolean.
        return arrayOf(String.serializer(), String.serializer(), Int.serializer(), Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): ApiTimeZoneUpdate {
        // Fields missing from the input keep these starting values of null, 0 or false.
        var timeZone: String? = null
        var timeZoneName: String? = null
        var timeZoneOffset = 0
        var notifyTimeZoneUpdated = false
        // One bit per element that was read
        var mask = 0
        val input = decoder.beginStructure(descriptor)
        var shouldReadElements = true
        while (shouldReadElements) {
            // A format may return indices in any order, so the loop runs until DECODE_DONE, and
            // any index outside 0..3 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldReadElements = false
                }
                0 -> {
                    timeZone = input.decodeStringElement(descriptor, 0)
                    mask = mask or 0x1
                }
                1 -> {
                    timeZoneName = input.decodeStringElement(descriptor, 1)
                    mask = mask or 0x2
                }
                2 -> {
                    timeZoneOffset = input.decodeIntElement(descriptor, 2)
                    mask = mask or 0x4
                }
                3 -> {
                    notifyTimeZoneUpdated = input.decodeBooleanElement(descriptor, 3)
                    mask = mask or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // For example, if only time_zone and time_zone_offset were read, the mask is 0x1 or 0x4 =
        // 5 and timeZoneName is passed as null.
        return ApiTimeZoneUpdate(mask, timeZone, timeZoneName, timeZoneOffset, notifyTimeZoneUpdated)
    }

    override fun serialize(encoder: Encoder, value: ApiTimeZoneUpdate) {
        val output = encoder.beginStructure(descriptor)
        // Each call writes every field in index order, between beginStructure and endStructure.
        output.encodeStringElement(descriptor, 0, value.timeZone)
        output.encodeStringElement(descriptor, 1, value.timeZoneName)
        output.encodeIntElement(descriptor, 2, value.timeZoneOffset)
        output.encodeBooleanElement(descriptor, 3, value.notifyTimeZoneUpdated)
        output.endStructure(descriptor)
    }
}
