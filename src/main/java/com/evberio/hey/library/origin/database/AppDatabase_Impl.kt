/*
 * Implements AppDatabase for Room. Each DAO is built from this database on first request. Creating
 * and checking the schema is left to DatabaseOpenCallback. Invalidation tracking and clearing both
 * work from one fixed list of twelve table names.
 */
package com.evberio.hey.library.origin.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl
import com.evberio.hey.library.origin.feature.boxes.sync.RoomSyncStore
import com.evberio.hey.library.origin.feature.clearances.ClearancesRepository
import com.evberio.hey.library.origin.feature.offline.OfflineStore
import com.evberio.hey.library.origin.feature.stickies.cache.StickyDaoImpl
import com.evberio.shared.library.logging.data.DatabaseOpenCallback

/** The implementation Room.databaseBuilder looks up for [AppDatabase]. */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Lazy means each DAO is built on its first accessor call and then reused, so every later call
     * returns that same instance.
     */
    private val boxesDao = lazy { PostingRelationsDaoImpl(this) }
    private val offlineStore = lazy { OfflineStore(this) }
    private val stickyDao = lazy { StickyDaoImpl(this) }
    private val syncRecordDao = lazy { RoomSyncStore(this) }
    private val clearancesDao = lazy { ClearancesRepository(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = DatabaseOpenCallback(this)

    /**
     * The two empty maps mean no shadow tables and no view-to-table links, so only the names in
     * TABLES are watched for changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

    /**
     * Deletes the rows of every table in TABLES.
     */
    override fun clearAllTables() = performClear(true, *TABLES)

    override fun boxesDao(): PostingRelationsDaoImpl = boxesDao.value

    override fun offlineResponseDao(): OfflineStore = offlineStore.value

    override fun stickyDao(): StickyDaoImpl = stickyDao.value

    override fun syncRecordDao(): RoomSyncStore = syncRecordDao.value

    override fun clearancesDao(): ClearancesRepository = clearancesDao.value

    /** The open delegate lives outside this class, so it reaches the protected tracker set-up here. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    private companion object {
        // A table left off this list is neither tracked for invalidation nor emptied by
        // clearAllTables.
        val TABLES = arrayOf(
            "boxes", "updates_channels", "offline_responses", "postings", "posting_contacts",
            "posting_projects", "posting_folders", "posting_extensions", "posting_workflows",
            "stickies", "sync_record", "clearances",
        )
    }
}

