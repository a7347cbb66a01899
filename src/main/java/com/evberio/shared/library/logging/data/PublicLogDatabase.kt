package com.evberio.shared.library.logging.data

import androidx.room.RoomDatabase

/** The log database shared by every identity (the file "log_database"). */
abstract class PublicLogDatabase : RoomDatabase() {
    abstract fun publicLogEntryDao(): PublicLogEntryDao
}
