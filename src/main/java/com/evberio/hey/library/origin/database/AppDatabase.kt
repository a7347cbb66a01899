package com.evberio.hey.library.origin.database

import androidx.room.RoomDatabase
import com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl
import com.evberio.hey.library.origin.feature.boxes.sync.RoomSyncStore
import com.evberio.hey.library.origin.feature.clearances.ClearancesRepository
import com.evberio.hey.library.origin.feature.offline.OfflineStore
import com.evberio.hey.library.origin.feature.stickies.cache.StickyDaoImpl

/**
 * The Room database of one identity (the file "hey_<scope id>"), its schema as the open delegate
 * [com.evberio.shared.library.logging.data.DatabaseOpenCallback] creates and checks it.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun boxesDao(): PostingRelationsDaoImpl

    abstract fun offlineResponseDao(): OfflineStore

    abstract fun stickyDao(): StickyDaoImpl

    abstract fun syncRecordDao(): RoomSyncStore

    abstract fun clearancesDao(): ClearancesRepository
}
