/*
 * Lets kotlinx.serialization write java.time.LocalDate as a single ISO-8601 year-month-day string
 * and read that string back into the same date.
 */
package serializers.javatime

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object LocalDateSerializer : KSerializer<LocalDate> {
    /**
     * A string primitive descriptor makes formats emit one plain string value for each date rather
     * than a nested object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JavaTimeLocalDate", PrimitiveKind.STRING)

    /**
     * LocalDate.parse without a formatter uses ISO_LOCAL_DATE, which is the format serialize
     * writes. Text in any other form throws DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: LocalDate,
    ) {
        encoder.encodeString(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
    }
}
