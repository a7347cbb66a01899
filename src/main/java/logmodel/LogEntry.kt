package logmodel

import com.evberio.shared.library.logging.infrastructure.ClogLevel
import java.time.Instant

/** One stored log line as the log screens and the export read it. */
data class LogEntry(val id: Long, val timestamp: Instant, val level: ClogLevel, val tag: String, val message: String)
