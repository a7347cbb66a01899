package com.evberio.hey.library.origin.feature.boxes.actions

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import app.model.Box
import app.result2.GenericError
import app.result2.NetworkError
import app.result2.Success
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAllSeenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsSeenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsUnseenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MoveToBoxUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.PutToTrashUseCase
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.models.database.Posting
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.signIn
import testing.useTestWorkManager
import testing.waitUntil

/** The posting actions as the box screens run them: on the local database at once, then on the server. */
@RunWith(RobolectricTestRunner::class)
class PostingActionsTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val koin get() = GlobalContext.get()
    private val repository get() = koin.get<BoxRepository>()

    @Before
    fun setUp() {
        useTestWorkManager()
        signIn(server, user.email, user.password)
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    /** Delivers postings into the Imbox and syncs them into the local database; returns them as stored. */
    private fun syncedImbox(vararg subjects: String): List<Posting> {
        subjects.forEach { server.deliver(user, "imbox", it, "grace@example.com") }
        koin.get<BoxSyncManager>().sync()
        waitUntil(20_000, "the sync") {
            koin.get<WorkManager>().getWorkInfosByTag("com.evberio.hey.BOX_SYNC_TAG").get().let { it.isNotEmpty() && it.all { work -> work.state.isFinished } }
        }
        return stored("imbox").sortedBy { it.name }
    }

    private fun box(kind: String): Box = runBlocking { repository.dao().loadBoxes() }.first { it.kind == kind }

    private fun stored(kind: String): List<Posting> = runBlocking { repository.dao().getPostings(box(kind).id, Long.MAX_VALUE) }

    private fun onServer(kind: String) = user.boxes.first { it.kind == kind }.postings

    private fun onServer(posting: Posting) = user.boxes.flatMap { it.postings }.first { it["id"] == posting.id }

    @Test
    fun eachActionChangesTheLocalPostingsAndTheServer() = runBlocking {
        val (dinner, lunch, tea) = syncedImbox("Dinner", "Lunch", "Tea")

        assertEquals(Success(Unit), koin.get<MarkAsSeenUseCase>().markAsSeen(listOf(lunch)))
        assertEquals(true, onServer(lunch)["seen"])
        assertTrue(stored("imbox").first { it.id == lunch.id }.seen)
        assertEquals(Success(Unit), koin.get<MarkAsUnseenUseCase>().markAsUnseen(lunch.id, null))
        assertEquals(false, onServer(lunch)["seen"])
        assertEquals(false, stored("imbox").first { it.id == lunch.id }.seen)

        assertEquals(Success(Unit), koin.get<MoveToBoxUseCase>()(listOf(dinner), box("laterbox")))
        assertEquals(listOf(dinner.id), onServer("laterbox").map { it["id"] })
        assertEquals(listOf(dinner.id), stored("laterbox").map { it.id })

        assertEquals(Success(Unit), koin.get<PutToTrashUseCase>()(tea.id))
        assertEquals(true, onServer(tea)["trashed"])
        assertEquals(listOf(lunch.id), stored("imbox").map { it.id })

        assertEquals(Success(Unit), koin.get<MarkAllSeenUseCase>().markAllSeen(stored("imbox"), box("imbox")))
        assertEquals(listOf(true, true), onServer("imbox").map { it["seen"] })
        assertTrue(stored("imbox").all { it.seen })
    }

    @Test
    fun aMoveToAMissingBoxChangesNothing() = runBlocking {
        val (lunch) = syncedImbox("Lunch")
        val result = koin.get<MoveToBoxUseCase>()(lunch.id, -1L)
        assertTrue(result.toString(), result is GenericError)
        assertEquals(listOf(lunch.id), stored("imbox").map { it.id })
        assertEquals(listOf(lunch.id), onServer("imbox").map { it["id"] })
    }

    @Test
    fun anActionTheServerRefusesIsRolledBackAtOnce() = runBlocking {
        val (lunch) = syncedImbox("Lunch")
        server.on("POST", "postings/moves.json") { Reply(500) }

        val result = koin.get<MoveToBoxUseCase>()(listOf(lunch), box("asidebox"))

        assertTrue(result.toString(), result is GenericError)
        assertEquals(listOf(lunch), stored("imbox"))
        assertEquals(emptyList<Posting>(), stored("asidebox"))
    }

    @Test
    fun anActionCutOffByTheNetworkIsRetriedByTheWorkerThenRolledBack() {
        val (lunch) = syncedImbox("Lunch")
        server.close()

        val result = runBlocking { koin.get<PutToTrashUseCase>()(listOf(lunch)) }

        // The posting stays trashed locally while the worker retries the server call.
        assertTrue(result.toString(), result is NetworkError)
        assertEquals(emptyList<Posting>(), stored("imbox"))
        val workManager = koin.get<WorkManager>() as WorkManagerImpl
        val work = workManager.getWorkInfosByTag(BoxActionRetryWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)

        // WorkManager runs the queued work as attempts 0, 1, 2 and 3: the server still cannot be
        // reached, so the first attempts ask for a retry, and the last restores the posting and fails.
        val input = workManager.workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input
        val executor = Executors.newSingleThreadExecutor()
        fun attempt(count: Int) = runBlocking {
            BoxActionRetryWorker(RuntimeEnvironment.getApplication(), WorkerParameters(UUID.randomUUID(), input, emptyList(),
                WorkerParameters.RuntimeExtras(), count, 0, executor, Dispatchers.Default, workManager.workTaskExecutor,
                workManager.configuration.workerFactory, WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
                WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor))).doWork()
        }
        assertEquals(ListenableWorker.Result.retry(), attempt(2))
        assertEquals(emptyList<Posting>(), stored("imbox"))
        assertEquals(ListenableWorker.Result.failure(), attempt(3))
        executor.shutdown()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(lunch.id), stored("imbox").map { it.id })
    }
}
