package com.evberio.hey.library.origin.feature.boxes.sync

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import android.content.Context
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthCredentials
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.util.Base64
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.IdentitySwitcher

@RunWith(RobolectricTestRunner::class)
class BoxSyncManagerTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val koin get() = GlobalContext.get()
    private val uniqueWork = "com.evberio.hey.BOX_SYNC-1"

    @Before
    fun setUp() {
        val configuration = Configuration.Builder().build()
        val context = RuntimeEnvironment.getApplication()
        // WorkManager's own test factory (an in-memory database), which Kotlin callers cannot name.
        val factory = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
            .getMethod("createTestWorkManager", Context::class.java, Configuration::class.java, TaskExecutor::class.java)
        val taskExecutor = WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())
        WorkManagerImpl.setDelegate(factory.invoke(null, context, configuration, taskExecutor) as WorkManagerImpl)
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    private fun signIn() {
        runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
        val session = koin.get<IdentitySwitcher>() as SessionStore
        val credentials = koin.get<Moshi>().adapter(AuthCredentials::class.java).toJson(AuthCredentials("ada@example.com", "right horse"))
        val signedIn = runBlocking {
            session.koinScope.get<HeyApi>(named("unauthenticatedApi"))
                .postSignedCredentials(AuthSignedCredentials("android", Base64.getEncoder().encodeToString(credentials.toByteArray()) + "--00", installId = null)).body()!!
        }
        session.authentication = AuthResponse(signedIn.accessToken, signedIn.refreshToken)
    }

    private fun awaitWork(): WorkInfo {
        val workManager = koin.get<WorkManager>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            workManager.getWorkInfosForUniqueWork(uniqueWork).get().singleOrNull()?.takeIf { it.state.isFinished }?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("The box sync did not finish")
    }

    private fun storedPostings(): List<String> {
        val database = (koin.get<IdentitySwitcher>() as SessionStore).koinScope.get<AppDatabase>()
        return database.openHelper.readableDatabase.query("SELECT name FROM postings ORDER BY name").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
    }

    @Test
    fun syncEnqueuesTheIdentitysWorkWhichStoresTheServersBoxesAndPostings() {
        signIn()
        server.deliver(user, "imbox", "Lunch on Friday?", "grace@example.com")
        server.deliver(user, "feedbox", "The weekly digest", "news@example.com")

        koin.get<BoxSyncManager>().sync()
        val work = awaitWork()

        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        assertEquals(setOf("com.evberio.hey.BOX_SYNC_TAG") + BoxKindTag.all.map { it.tag }, work.tags.filter { it.startsWith("com.evberio.hey.BOX") }.toSet())
        val session = koin.get<IdentitySwitcher>() as SessionStore
        val boxes = runBlocking { session.koinScope.get<BoxSyncLocalSource>().loadBoxes() }
        assertEquals(user.boxes.map { it.kind }.toSet(), boxes.map { it.kind }.toSet())
        assertEquals(listOf("Lunch on Friday?", "The weekly digest"), storedPostings())
    }

    @Test
    fun aFailedRequestFailsTheWorkWithTheNetworkReason() {
        signIn()
        server.close()

        koin.get<BoxSyncManager>().enqueueOneOffSync()
        val work = awaitWork()

        assertEquals(WorkInfo.State.FAILED, work.state)
        assertEquals(SyncFailureReason.NetworkError.code, work.outputData.getString("com.evberio.hey.BOX_SYNC_FAILURE_REASON"))
    }
}
