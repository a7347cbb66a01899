package com.evberio.hey.library.origin.feature.stickies.cache

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.EntityUpsertAdapter
import androidx.sqlite.execSQL
import com.evberio.hey.library.origin.feature.boxes.MultiEntityInsertAdapter
import com.evberio.hey.library.origin.feature.boxes.MultiTableWriteAdapter
import app.models.Sticky

class StickyDaoImpl(val database: RoomDatabase) {

    val insertionAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(
        MultiEntityInsertAdapter(10),
        MultiTableWriteAdapter(7)
    )

    suspend fun deleteAndInsertAllStickies(stickies: List<Sticky>) {
        performInTransactionSuspending(database) {
            // Clears the stored stickies, then writes the new list in the same transaction
            performBlocking(
                db = database,
                isReadOnly = false,
                inTransaction = true,
            ) { it.execSQL("DELETE FROM stickies") }
            // Runs after the clear so the new list is not wiped. Both blocks share the outer
            // transaction, so if this insert throws, the delete is rolled back and the old
            // stickies remain.
            performBlocking(
                db = database,
                isReadOnly = false,
                inTransaction = true,
            ) { insertionAdapter.upsert(it, stickies) }
        }
    }
}
