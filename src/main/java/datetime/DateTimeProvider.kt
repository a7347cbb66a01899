package datetime

import java.time.Instant
import java.util.TimeZone

/** The device's clock and time zone. */
class DateTimeProvider {
    fun now(): Instant = Instant.now()

    fun getCurrentTimeZone(): TimeZone = TimeZone.getDefault()
}
