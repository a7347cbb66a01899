/*
 * Stores and reads stickies in the Room table "stickies". deleteAndInsertAllStickies runs a delete
 * and an upsert inside one suspending transaction, so the table is replaced as a whole. stickies()
 * returns a Flow that reruns its ordered query whenever Room reports that table changed, while
 * find and count read once. Every read selects id, body and position in that order and maps each
 * row through toSticky.
 */
package com.evberio.hey.library.origin.feature.stickies.cache

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.EntityUpsertAdapter
import androidx.sqlite.execSQL
import com.evberio.hey.library.origin.feature.boxes.MultiEntityInsertAdapter
import com.evberio.hey.library.origin.feature.boxes.MultiTableWriteAdapter
import app.models.Sticky
import kotlinx.coroutines.flow.Flow

class StickyDaoImpl(val database: RoomDatabase) {

    /**
     * Takes the whole list in a single upsert call from deleteAndInsertAllStickies.
     */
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
            // The upsert runs after the delete in the same transaction, so an exception here also
            // rolls back the delete.
            performBlocking(
                db = database,
                isReadOnly = false,
                inTransaction = true,
            ) { insertionAdapter.upsert(it, stickies) }
        }
    }

    /** The stored stickies, front (position 0) first, anew whenever the table changes. */
    fun stickies(): Flow<List<Sticky>> = createFlow(database, false, arrayOf("stickies")) { connection ->
        connection.prepare("SELECT id, body, position FROM stickies ORDER BY position").use { statement ->
            buildList { while (statement.step()) add(statement.toSticky()) }
        }
    }

    /** The stored sticky with this id; throws when there is none. */
    suspend fun find(id: Long): Sticky = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT id, body, position FROM stickies WHERE id = ?").use { statement ->
            statement.bindLong(1, id)
            if (statement.step()) statement.toSticky() else throw NoSuchElementException("No sticky $id")
        }
    }

    /**
     * COUNT(*) comes back as a Long and is narrowed to Int; the 0 branch applies only when the
     * statement yields no row.
     */
    suspend fun count(): Int = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT COUNT(*) FROM stickies").use { if (it.step()) it.getLong(0).toInt() else 0 }
    }

    /**
     * Column indexes follow the SELECT lists above: 0 is id, 1 is body, 2 is position, and
     * position is narrowed to Int.
     */
    private fun SQLiteStatement.toSticky() = Sticky(getLong(0), getText(1), getLong(2).toInt())
}
