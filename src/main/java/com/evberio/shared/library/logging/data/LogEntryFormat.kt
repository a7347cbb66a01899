package com.evberio.shared.library.logging.data

import java.time.format.DateTimeFormatter

/** How an exported log line writes its time. */
object LogEntryFormat {
    val timestampFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
}
