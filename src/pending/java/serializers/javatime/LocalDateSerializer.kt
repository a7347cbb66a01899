package serializers.javatime

import metadata.kinds.g_2
import app.keyevent.ResourceUtils
import app.readers.c_2
import app.readers.d_2
import yg.a_2
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object LocalDateSerializer : a_2<LocalDate> {
    override val descriptor: g_2 = ResourceUtils.createDescriptor(
        serialName = "JavaTimeLocalDate",
    )

    /**
     * With no formatter, parse uses ISO_LOCAL_DATE, which matches the format written by serialize,
     * so values round-trip.
     */
    override fun deserialize(decoder: c_2): LocalDate = LocalDate.parse(decoder.w())

    override fun serialize(
        encoder: d_2,
        value: LocalDate,
    ) {
        // Writes the ISO form, such as 2000-01-31.
        encoder.D(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
    }
}
