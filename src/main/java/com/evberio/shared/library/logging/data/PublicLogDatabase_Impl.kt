package com.evberio.shared.library.logging.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection

/** The implementation Room.databaseBuilder looks up for [PublicLogDatabase]. */
class PublicLogDatabase_Impl : PublicLogDatabase() {
    private val publicLogEntryDao by lazy { PublicLogEntryDao_Impl(this) }

    override fun publicLogEntryDao(): PublicLogEntryDao = publicLogEntryDao

    override fun createOpenDelegate(): RoomOpenDelegate = DatabaseOpenCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "log_entries")

    override fun clearAllTables() = performClear(false, "log_entries")

    /** The open delegate lives outside this class, so it reaches the protected tracker set-up here. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
