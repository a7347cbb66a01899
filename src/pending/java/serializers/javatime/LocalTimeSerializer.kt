package serializers.javatime

import metadata.kinds.g_2
import app.keyevent.ResourceUtils
import app.readers.c_2
import app.readers.d_2
import yg.a_2
import java.time.LocalTime
import java.time.format.DateTimeFormatter

object LocalTimeSerializer : a_2<LocalTime> {
    override val descriptor: g_2 = ResourceUtils.createDescriptor(
        serialName = "JavaTimeLocalTime",
    )

    /**
     * Parsing and formatting share ISO_LOCAL_TIME, so a written value reads back as the same time,
     * including fractional seconds.
     */
    override fun deserialize(decoder: c_2): LocalTime =
        LocalTime.parse(decoder.w(), DateTimeFormatter.ISO_LOCAL_TIME)

    override fun serialize(
        encoder: d_2,
        value: LocalTime,
    ) {
        encoder.D(DateTimeFormatter.ISO_LOCAL_TIME.format(value))
    }
}
