package date

import java.time.format.DateTimeFormatter
import java.util.Date

/** The date as the server writes timestamps: ISO-8601 in UTC. */
fun Date.toTimestampString(): String = DateTimeFormatter.ISO_INSTANT.format(toInstant())
