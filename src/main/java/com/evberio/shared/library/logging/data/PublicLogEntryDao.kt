package com.evberio.shared.library.logging.data

import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.model.SearchTarget

/** The queries of the log database's `log_entries`. */
interface PublicLogEntryDao {
    /** Stores [entry], then deletes the oldest entries beyond the newest [MAX_ENTRIES]. */
    fun insertAndDeleteOldest(entry: DbPublicLogEntry)

    /** The entries at [level] or above, oldest first; a non-null [search] keeps those whose [target] contains it. */
    fun entries(level: ClogLevel, search: String?, target: SearchTarget): List<DbPublicLogEntry>

    companion object {
        const val MAX_ENTRIES = 10_000

        /** The logcat priority that the level column stores for [level]. */
        @JvmStatic
        fun storedLevel(level: ClogLevel): Int = level.logcatLevel

        /** The level whose logcat priority the level column holds. */
        @JvmStatic
        fun levelOf(storedLevel: Int): ClogLevel = ClogLevel.entries.first { it.logcatLevel == storedLevel }
    }
}
