package com.evberio.hey.library.origin.database

import androidx.room.RoomDatabase
import com.evberio.hey.library.origin.feature.offline.OfflineStore

/**
 * The Room database of one identity (the file "hey_<scope id>"), its schema as the open delegate
 * [com.evberio.shared.library.logging.data.DatabaseOpenCallback] creates and checks it.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun offlineResponseDao(): OfflineStore
}
