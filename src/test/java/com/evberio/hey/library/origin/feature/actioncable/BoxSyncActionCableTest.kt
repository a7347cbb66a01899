/*
 * Tests BoxSyncActionCable: connecting to a cable server, exposing its connection state, and
 * enqueuing a box sync when a subscribed box channel broadcasts. The first test drives the cable
 * directly against a CableServer. The second runs the whole app against a MailServer and follows a
 * delivered posting until it reaches the app's database. Both read the unique work BOX_SYNC-1
 * through a test WorkManager that setUp installs and tearDown removes.
 */
package com.evberio.hey.library.origin.feature.actioncable

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.models.StickyStream
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.shared.feature.devtools.data.StateFlowSettingRepository
import com.evberio.shared.feature.devtools.model.settings.ActionCableState
import com.evberio.shared.library.actioncable.CableServer
import com.evberio.shared.library.actioncable.connection.ConnectionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.launchSignedIn
import testing.useTestWorkManager
import testing.waitUntil
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.main.MainActivity
import mailserver.MailServer
import org.robolectric.Robolectric
import session.IdentitySwitcher

@RunWith(RobolectricTestRunner::class)
class BoxSyncActionCableTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() {
        // Clears the test WorkManager delegate, so the next test does not see this one's work.
        WorkManagerImpl.setDelegate(null)
        stopKoin()
    }

    @Test
    fun aBoxChannelUpdateOnTheCableEnqueuesABoxSync() = runBlocking {
        val server = CableServer(broadcasts = true)
        val cable = koin.get<BoxSyncActionCable>()
        // A session carried only by its cookie, with cookie attributes after the name=value pair.
        val session = AuthResponse(cookies = listOf("session_token=abc; path=/; HttpOnly"))
        // Launched in runBlocking's scope so the connection runs alongside the checks; it must be
        // cancelled at the end, or runBlocking would not return.
        val connection = launch { cable.connectToActionCable(server.url, session, "http://127.0.0.1") }
        withTimeout(20_000) {
            // The state is exposed and mirrored to the dev tools once the socket is up.
            cable.connectionState.first { it == ConnectionState.CONNECTED }
            // The dev tools setting must already read CONNECTED once the connection state does.
            assertEquals(ActionCableState.CONNECTED, koin.get<StateFlowSettingRepository>().state.value.value)
            cable.subscribeToBoxChannels(listOf(StickyStream("box-1")))
            val workManager = koin.get<WorkManager>()
            // Polls every 100 ms until the broadcast has enqueued the unique work; withTimeout
            // ends the wait after 20 s.
            while (workManager.getWorkInfosForUniqueWork("com.evberio.hey.BOX_SYNC-1").get().isEmpty()) delay(100)
        }
        // Only the name=value part of the cookie reaches the server; path and HttpOnly are
        // dropped.
        assertEquals("session_token=abc", server.headers["cookie"])
        connection.cancel()
        server.close()
    }

    @Test
    fun aChangeOnTheServerReachesTheRunningAppOverTheCableAndSyncsTheBox() {
        val server = MailServer().start()
        val user = server.addUser("ada@example.com", "right horse", "Ada")
        // The first start keeps the path configuration that the server gives; the next one turns the cable on with it.
        val first = launchSignedIn(server, user)
        waitUntil(20_000, "the server's path configuration") {
            first.get().delegate.currentSessionNavHostFragment.session.pathConfiguration.settings["action_cable_enabled"] == "true"
        }
        // The first activity is taken down fully before the second starts, so only the second runs
        // with the stored path configuration.
        first.pause().stop().destroy()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val imbox = user.boxes.first { it.kind == "imbox" }
        val syncs = { koin.get<WorkManager>().getWorkInfosForUniqueWork("com.evberio.hey.BOX_SYNC-1").get() }
        // Waiting until every sync so far has finished makes the count taken next a stable
        // baseline.
        waitUntil(20_000, "the cable's box subscriptions, and no sync left to run") {
            "SUBSCRIBE ${imbox.streamName}" in server.requests && syncs().all { it.state.isFinished }
        }
        val synced = syncs().size

        // The delivery happens on the server only; it reaches the app only through the cable.
        server.deliver(user, "imbox", "Fresh news", "bob@example.com")

        val database = (koin.get<IdentitySwitcher>() as SessionStore).koinScope.get<AppDatabase>()
        waitUntil(20_000, "the posting in the app") {
            // A row counts only once the sync has written the posting under its subject.
            database.openHelper.readableDatabase.query("SELECT id FROM postings WHERE name = ?", arrayOf("Fresh news")).use { it.count } == 1
        }
        // More unique work entries than the baseline shows that the delivery triggered a new sync.
        assertTrue(syncs().size > synced)
        server.close()
    }
}
