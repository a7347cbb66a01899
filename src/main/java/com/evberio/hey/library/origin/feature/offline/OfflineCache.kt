package com.evberio.hey.library.origin.feature.offline

import androidx.room.util.performSuspending
import com.evberio.hey.library.origin.base.BaseRepository
import java.time.Duration

/** The pages that the current identity keeps for reading offline. */
class OfflineCache : BaseRepository() {
    private val store: OfflineStore get() = scope.get()

    fun clearAll() = store.clear()

    /** Drops the pages stored more than [days] days ago. */
    suspend fun deleteExpiredUrls(days: Int) {
        val cutoff = System.currentTimeMillis() - Duration.ofDays(days.toLong()).toMillis()
        performSuspending(store.database, false, true) { connection ->
            connection.prepare("DELETE FROM offline_responses WHERE updated_at < ?").use {
                it.bindLong(1, cutoff)
                it.step()
            }
        }
    }
}
