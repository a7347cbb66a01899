/*
 * Tests PostingRelationsDaoImpl against the AppDatabase of an identity Koin scope, on threads off
 * the main one. replace mimics the box sync, deleting a box's postings and inserting new ones in
 * one transaction. The tests then read one group of a box through PostingsQuery, and apply update
 * and delete batches through DaoWriteBatch. They also load contacts into a LongSparseArray and
 * upsert stored boxes. Postings carry their own id as their contact's id, so each loaded contact
 * can be traced to its posting.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.collection.LongSparseArray
import androidx.room.util.performSuspending
import androidx.room.withTransaction
import app.model.Box
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingContact
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostingRelationsDaoTest {
    private val scope = GlobalContext.get().createScope("1", named("identity"))
    private val database = scope.get<AppDatabase>()
    /**
     * The DAO and the database come from the same scope, so they share one database.
     */
    private val dao = scope.get<PostingRelationsDaoImpl>()

    @After
    fun tearDown() = stopKoin()

    /** Room refuses the main thread, as the app's callers never use it. */
    private fun <T> offMain(block: suspend () -> T): T {
        // Like a plain thread, but the block may suspend; runBlocking waits for it on the worker
        // thread, and any exception is rethrown on the test thread.
        var result: Result<T>? = null
        thread { result = runCatching { runBlocking { block() } } }.join()
        return result!!.getOrThrow()
    }

    /**
     * The contact's id is the posting id passed in, and postingId ties it to its posting.
     */
    private fun contact(id: Long, postingId: Long) =
        PostingContact(id, postingId, 1, "imbox", "Ann", "ann@example.com", "", "A", "#333333")

    private fun posting(id: Long, boxId: Long, group: Long, bundled: Boolean = false) = Posting(
        id, 1, bundled, "Posting $id", null, null, "topic", "/topics/$id", null, null,
        "2024-01-01", "2024-01-01", "2024-01-01", "2024-01-01", boxId, "imbox",
        false, false, false, false, false, false, null, group, 1, false, false, contact(id, id),
    )

    /** The box sync's replace: delete the box's postings, insert the new ones, in one transaction. */
    private fun replace(boxId: Long, postings: List<Posting>) = offMain {
        // withTransaction makes the delete and both inserts take effect together.
        database.withTransaction {
            dao.deletePostingsForBox(boxId)
            dao.insertPostings(postings)
            dao.insertContacts(postings.map { it.creator })
        }
    }

    private fun group(boxId: Long, group: Long) =
        offMain { performSuspending(database, true, false, PostingsQuery(boxId, group)) }.map { it.id }

    @Test
    fun aBoxsPostingsAreReplacedAndItsGroupReadWithoutBundles() {
        replace(1, listOf(posting(10, 1, 5), posting(11, 1, 5)))
        replace(2, listOf(posting(20, 2, 5)))
        replace(1, listOf(posting(12, 1, 5), posting(13, 1, 6), posting(14, 1, 5, bundled = true)))

        // The second replace of box 1 removed 10 and 11; of group 5 only 12 remains, because 14 is
        // bundled. Group 6 holds 13, and box 2 still has 20.
        assertEquals(listOf(12L), group(1, 5))
        assertEquals(listOf(13L), group(1, 6))
        assertEquals(listOf(20L), group(2, 5))
    }

    @Test
    fun postingsAreUpdatedAndDeletedByTheBoxRepositorysBatches() {
        replace(1, listOf(posting(10, 1, 5), posting(11, 1, 5)))
        // BoxRepository passes 7 to update postings and 10 to delete them.
        val moved = posting(10, 1, 5).copy(boxGroupId = 6)
        // Writes, inside a transaction: posting 10 moves to group 6, then posting 11 is deleted,
        // leaving group 5 of box 1 empty.
        offMain { performSuspending(database, false, true, DaoWriteBatch(dao, listOf(moved), 7)) }
        offMain { performSuspending(database, false, true, DaoWriteBatch(dao, listOf(posting(11, 1, 5)), 10)) }

        assertEquals(emptyList<Long>(), group(1, 5))
        assertEquals(listOf(10L), group(1, 6))
    }

    @Test
    fun relationsFillOnlyTheListsOfTheirPostingsAcrossChunks() {
        // Postings 1, 1000 and 5000 each get a contact, but only keys 1 to 1000 are in the map.
        replace(1, listOf(posting(1, 1, 5), posting(1000, 1, 5), posting(5000, 1, 5)))
        // More keys than one IN list may bind: the loader fetches them chunk by chunk.
        val map = LongSparseArray<MutableList<PostingContact>>()
        (1L..1000L).forEach { map.put(it, mutableListOf()) }
        offMain { performSuspending(database, true, false) { dao.loadContacts(it, map) } }

        assertEquals(listOf(1L), map[1]!!.map { it.id })
        assertEquals(listOf(1000L), map[1000]!!.map { it.id })
        // Contacts fill only lists already in the map, so posting 5000's contact is not added: two
        // in all.
        assertEquals(2, (0 until map.size()).sumOf { map.valueAt(it).size })
    }

    @Test
    fun storedBoxesAreUpsertedAndDeletedById() {
        val imbox = Box(1, "imbox", "Imbox", "/imbox", "/boxes/1")
        val feed = Box(2, "feedbox", "The Feed", "/feedbox", "/boxes/2")
        offMain { dao.upsertBoxes(listOf(imbox, feed)) }
        // A second upsert with the same id replaces the name instead of adding a row.
        offMain { dao.upsertBoxes(listOf(imbox.copy(name = "Imbox!"))) }
        offMain { dao.deleteBoxes(listOf(feed)) }

        // The feed box is deleted by its id, leaving only the renamed Imbox.
        assertEquals(listOf(imbox.copy(name = "Imbox!")), offMain { dao.loadBoxes() })
    }
}
