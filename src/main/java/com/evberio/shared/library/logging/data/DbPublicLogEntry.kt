package com.evberio.shared.library.logging.data

import com.evberio.shared.library.logging.infrastructure.ClogLevel
import java.time.Instant

/** One row of the log database's `log_entries`; id 0 lets SQLite assign it. */
data class DbPublicLogEntry(val id: Long, val timestamp: Instant, val level: ClogLevel, val tag: String, val message: String)
