/*
 * Checks box syncing end to end under Robolectric against an in-process mail server. Every test
 * signs in, sets up boxes and postings on the server, then starts a sync through the
 * BoxSyncManager held in global Koin or through the identity's BoxSyncRunner. awaitWork polls
 * WorkManager for the identity's unique work until it has finished, and storedPostings reads the
 * result straight from the identity's database. setUp installs a test WorkManager, and tearDown
 * clears it, closes the server and stops Koin, so no test sees another test's work or bindings.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.evberio.hey.library.origin.models.database.SyncRecordType
import mailserver.MailServer
import mailserver.Reply
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.IdentitySwitcher
import testing.signIn
import testing.useTestWorkManager

@RunWith(RobolectricTestRunner::class)
class BoxSyncManagerTest {
    /**
     * JUnit builds a fresh instance for each test method, so every test gets its own started
     * server and user, and tearDown closes that server.
     */
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * This is a getter, so each access reads the current global Koin; stopKoin replaces that
     * container after every test, and a cached reference would point at a stopped one.
     */
    private val koin get() = GlobalContext.get()
    /**
     * This is the unique work name that awaitWork polls. The tests rely on the signed-in
     * identity's syncs being enqueued under it.
     */
    private val uniqueWork = "com.evberio.hey.BOX_SYNC-1"

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() {
        // Clears the process-wide WorkManagerImpl instance so that the next test does not reach
        // this test's WorkManager.
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    private fun signIn() = signIn(server, "ada@example.com", "right horse")

    /** Waits until [count] syncs of the identity have been enqueued and have finished, and returns them. */
    private fun awaitWork(count: Int = 1): List<WorkInfo> {
        val workManager = koin.get<WorkManager>()
        // The loop polls at most 200 times with a 100 ms sleep between rounds, which is about 20
        // seconds plus idling time, before it fails.
        repeat(200) {
            // Robolectric runs tasks posted to the main looper only when it is idled, so
            // WorkManager callbacks posted there advance only through this call.
            shadowOf(Looper.getMainLooper()).idle()
            val works = workManager.getWorkInfosForUniqueWork(uniqueWork).get()
            // Both the exact count and every state being finished are required. With count = 2, a
            // second sync that is still queued or running keeps the loop going.
            if (works.size == count && works.all { it.state.isFinished }) return works
            Thread.sleep(100)
        }
        throw AssertionError("The box sync did not finish")
    }

    /** The names in the identity's [table], in order. */
    private fun storedPostings(table: String = "postings"): List<String> {
        // The identity's database lives in the session's Koin scope, not in the global one.
        val database = (koin.get<IdentitySwitcher>() as SessionStore).koinScope.get<AppDatabase>()
        // ORDER BY name makes the result alphabetical, not in delivery order. The cursor is read
        // with moveToNext until it returns false, and use closes it afterwards.
        return database.openHelper.readableDatabase.query("SELECT name FROM $table ORDER BY name").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
    }

    @Test
    fun syncEnqueuesTheIdentitysWorkWhichStoresTheServersBoxesAndPostings() {
        signIn()
        server.deliver(user, "imbox", "Lunch on Friday?", "grace@example.com")
        server.deliver(user, "feedbox", "The weekly digest", "news@example.com")

        koin.get<BoxSyncManager>().sync()
        val work = awaitWork().single()

        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        // Only tags with the BOX prefix are compared, so any other tags WorkManager adds to the
        // work do not count.
        assertEquals(setOf("com.evberio.hey.BOX_SYNC_TAG") + BoxKindTag.all.map { it.tag }, work.tags.filter { it.startsWith("com.evberio.hey.BOX") }.toSet())
        val session = koin.get<IdentitySwitcher>() as SessionStore
        val boxes = runBlocking { session.koinScope.get<BoxSyncLocalSource>().loadBoxes() }
        assertEquals(user.boxes.map { it.kind }.toSet(), boxes.map { it.kind }.toSet())
        // The sorting in storedPostings puts these in alphabetical order, and both boxes' postings
        // land in the same table.
        assertEquals(listOf("Lunch on Friday?", "The weekly digest"), storedPostings())
        // What a box screen reads: the stored postings of its box, for the identity's accounts.
        val repository = koin.get<BoxRepository>()
        // first() takes only the flow's first emission, which is what the box screen would show at
        // that moment.
        val imbox = runBlocking { repository.observePostings(boxes.first { it.kind == "imbox" }, listOf(user.accountId)).first() }
        assertEquals(listOf("Lunch on Friday?"), imbox.postings.map { it.name })
    }

    @Test
    fun aLaterSyncAppliesTheBoxsChangesFromItsChangesFeed() {
        signIn()
        server.deliver(user, "imbox", "Lunch on Friday?", "grace@example.com")
        koin.get<BoxSyncManager>().sync()
        awaitWork()

        // Marks the first Imbox posting as trashed on the server, so the second sync is expected
        // to drop it locally.
        user.boxes.first { it.kind == "imbox" }.postings.first()["trashed"] = true
        val dinner = server.deliver(user, "imbox", "Dinner instead?", "grace@example.com")
        val imbox = user.boxes.first { it.kind == "imbox" }
        val stamp = "2026-01-01T10:00:00Z"
        // Gives the new posting a collection on the server, which the test expects to be stored in
        // posting_projects.
        imbox.postings.first { it["id"] == dinner }["collections"] =
            listOf(mapOf("id" to 7L, "name" to "Trip", "app_url" to "${server.url}/collections/7", "updated_at" to stamp, "created_at" to stamp))
        koin.get<BoxSyncManager>().sync()
        // Two entries are awaited under the unique name: the first sync's finished work and this
        // one.
        val works = awaitWork(count = 2)

        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), works.map { it.state })
        assertEquals(listOf("Dinner instead?"), storedPostings())
        // The changed posting's project is stored with it, as a full refresh stores it.
        assertEquals(listOf("Trip"), storedPostings("posting_projects"))
        // Proves the second sync fetched the Imbox's changes feed rather than only its full
        // listing.
        assertTrue(server.requests.contains("GET boxes/${imbox.id}/changes.json"))
    }

    @Test
    fun loadingOlderPostingsTwiceFetchesEachOlderPageInTurn() {
        signIn()
        koin.get<BoxSyncManager>().sync()
        awaitWork()
        // Two older pages of the Imbox, one posting each, the first linking to the second.
        val imbox = user.boxes.first { it.kind == "imbox" }
        // Each delivered posting is taken back out of the box's listing, so it can reach the app
        // only through the history pages served below.
        val older = listOf("Last month's bill", "Last year's bill").map { subject ->
            server.deliver(user, "imbox", subject, "bank@example.com").let { id -> imbox.postings.first { it["id"] == id }.also { imbox.postings.remove(it) } }
        }
        fun pageUrl(page: Int) = "${server.url}/boxes/${imbox.id}/history/$page.json"
        // Page n returns older[n] and links to page n + 1 only while n + 1 < older.size. With two
        // pages, page 0 links to page 1, and page 1 has a null next_history_url.
        server.on("GET", "boxes/{id}/history/{page}.json") { call ->
            val page = call.params.getValue("page").toInt()
            Reply(200, mapOf("id" to imbox.id, "kind" to imbox.kind, "name" to imbox.name, "app_url" to "${server.url}/imbox",
                "url" to "${server.url}/boxes/${imbox.id}.json", "next_history_url" to pageUrl(page + 1).takeIf { page + 1 < older.size },
                "posting_changes_url" to null, "postings" to listOf(older[page])))
        }
        val scope = (koin.get<IdentitySwitcher>() as SessionStore).koinScope
        // Where the older postings start, as a full refresh stores the box's next_history_url.
        val box = runBlocking {
            // Stores a Historical sync record pointing at page 0, then reloads the box so that it
            // carries that record.
            scope.get<BoxSyncLocalSource>().run { saveSyncRecord(SyncRecordType.Historical, imbox.id, pageUrl(0)); loadBoxes().first { it.kind == "imbox" } }
        }

        // Three fetches run for two pages. The third finds no next URL, and the request check
        // below confirms that no third history request was made.
        repeat(3) { runBlocking { scope.get<BoxSyncRunner>().fetchMorePostingsFor(box) } }

        assertEquals(listOf("Last month's bill", "Last year's bill"), storedPostings())
        assertEquals(listOf(0, 1).map { "GET boxes/${imbox.id}/history/$it.json" }, server.requests.filter { "/history/" in it })
    }

    @Test
    fun aFailedRequestFailsTheWorkWithTheNetworkReason() {
        signIn()
        // With the server closed before syncing, every request of the sync fails.
        server.close()

        koin.get<BoxSyncManager>().enqueueOneOffSync()
        val work = awaitWork().single()

        assertEquals(WorkInfo.State.FAILED, work.state)
        assertEquals(SyncFailureReason.NetworkError.code, work.outputData.getString("com.evberio.hey.BOX_SYNC_FAILURE_REASON"))
        // The timeout bounds the wait, because first() suspends until errors emits.
        val error = runBlocking { withTimeout(10_000) { koin.get<BoxSyncManager>().errors.first() } }
        assertEquals(SyncFailureReason.NetworkError, error.reason)
    }
}
