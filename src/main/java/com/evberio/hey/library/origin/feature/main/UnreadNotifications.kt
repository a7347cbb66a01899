package com.evberio.hey.library.origin.feature.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.room.util.performSuspending
import com.evberio.hey.library.origin.database.AppDatabase
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/** How many of the stored postings are unseen; it changes as the box sync brings mail. */
class UnreadNotifications(database: AppDatabase) {
    val unreadCount: LiveData<Int> = database.invalidationTracker.createFlow("postings")
        .map {
            performSuspending(database, true, false) { connection ->
                connection.prepare("SELECT COUNT(*) FROM postings WHERE seen = 0").use { it.step(); it.getLong(0).toInt() }
            }
        }
        .distinctUntilChanged()
        // The count at the start is the baseline; only its changes are reported.
        .drop(1)
        .asLiveData()
}
