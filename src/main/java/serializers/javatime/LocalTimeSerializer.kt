/*
 * Lets kotlinx.serialization write java.time.LocalTime as one ISO-8601 time-of-day string and
 * parse it back with the same ISO_LOCAL_TIME formatter used for writing.
 */
package serializers.javatime

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.LocalTime
import java.time.format.DateTimeFormatter

object LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JavaTimeLocalTime", PrimitiveKind.STRING)

    /**
     * ISO_LOCAL_TIME accepts input with or without seconds and fraction, so "09:30" parses to half
     * past nine. Text outside that form throws DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): LocalTime =
        LocalTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_LOCAL_TIME)

    override fun serialize(
        encoder: Encoder,
        value: LocalTime,
    ) {
        // Seconds are always written and the fraction only when it is nonzero, so 09:30 encodes as
        // "09:30:00" and 09:30 plus 500 ms as "09:30:00.5".
        encoder.encodeString(DateTimeFormatter.ISO_LOCAL_TIME.format(value))
    }
}
