package com.evberio.shared.library.logging.data

import com.evberio.shared.library.logging.infrastructure.ClogLevel
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** How a log line reads when exported or shown: "> time LEVEL [tag]: message", its time in UTC. */
object LogEntryFormat {
    val timestampFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")

    fun line(timestamp: Instant, level: ClogLevel, tag: String, message: String): String =
        "> %s %s [%s]: %s".format(timestamp.atZone(ZoneId.of("UTC")).format(timestampFormatter), level.name, tag, message)
}
