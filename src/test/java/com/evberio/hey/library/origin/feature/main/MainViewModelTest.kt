/*
 * Builds the main screen's view model from the app's Koin graph and checks what its calls do
 * against a local mail server. `signIn` points the app at the server's URL and stores real tokens
 * that `tokensOf` gets from the server, so every test starts signed in as Ada. Requests run on
 * background threads. `awaitUntil` polls while idling the main looper, and `settle` gives time to
 * a request that leaves no visible sign when it ends. Flows are collected in `scope`, which
 * `tearDown` cancels before it closes the server and stops Koin.
 */
package com.evberio.hey.library.origin.feature.main

import android.net.ConnectivityManager
import android.os.Looper
import app.model.Box
import app.model.DbBoxUpdatesChannel
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.models.StickyStream
import com.evberio.heyshared.library.models.auth.AuthCredentials
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import mailserver.Reply
import testing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** The main screen's view model through the app's graph, against the mail-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    /**
     * A new server with Ada's account is started for each test, since JUnit builds a new instance
     * of the class per test.
     */
    private val server = MailServer().start().apply { addUser("ada@example.com", "right horse", "Ada") }
    private val koin get() = GlobalContext.get()
    private val session get() = koin.get<IdentitySwitcher>() as SessionStore
    /**
     * Unconfined collectors start in the thread that launches them and run until they first
     * suspend, so the first emission is collected before `launch` returns.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun signIn() {
        // `saveStage` is a suspend call, so it runs blocking. The stored stage holds the server's
        // URL, which later requests use as their base.
        runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
        // Tokens issued by the server itself, so the server accepts authenticated requests until a
        // test replaces them.
        session.authentication = tokensOf("ada@example.com", "right horse")
    }

    /**
     * The credentials are Moshi JSON, Base64-encoded with a fixed suffix, posted through the
     * session scope's unauthenticated API. `body()!!` throws when the reply has no body, for
     * example refused credentials.
     */
    private fun tokensOf(email: String, password: String): AuthResponse {
        val credentials = koin.get<Moshi>().adapter(AuthCredentials::class.java).toJson(AuthCredentials(email, password))
        val tokens = runBlocking {
            session.koinScope.get<HeyApi>(named("unauthenticatedApi"))
                .postSignedCredentials(AuthSignedCredentials("android", Base64.getEncoder().encodeToString(credentials.toByteArray()) + "--00", installId = null)).body()!!
        }
        return AuthResponse(tokens.accessToken, tokens.refreshToken)
    }

    @After
    fun tearDown() {
        // The collectors stop before the server closes. `stopKoin` clears the global context, so
        // the next test's app builds a fresh graph.
        scope.cancel()
        server.close()
        stopKoin()
    }

    /** Runs the main looper until [condition] holds, while the requests run on OkHttp's threads. */
    private fun awaitUntil(condition: () -> Boolean) = waitUntil(4_000, condition = condition)

    /** Lets a request that is already under way finish, where nothing shows that it has. */
    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun refreshStoresTheServersIdentityAndARefusedTokenExpiresTheSession() {
        val viewModel = koin.get<MainViewModel>()
        var expired: AuthResponse? = null
        // `sessionExpired` is expected to publish the authentication that was refused; only
        // whether it is non-null is checked.
        viewModel.account().sessionStore().sessionExpired.observeForever { expired = it }

        var identityUpdates = 0
        var accountChanges = 0
        session.identityEvents.observeForever { identityUpdates++ }
        viewModel.account().sessionStore().accountsChanged.observeForever { accountChanges++ }

        viewModel.refresh()
        awaitUntil { session.identity != null }
        assertEquals("Ada", session.identity!!.name)
        assertEquals(listOf("active"), session.identity!!.accounts.map { it.status })
        // The first identity known and a second with the same accounts change no accounts.
        viewModel.refresh()
        // Two refreshes give two identity events, even though the second identity is the same as
        // the first.
        awaitUntil { identityUpdates == 2 }
        assertEquals(0, accountChanges)

        // The server refuses a token it never issued; the session is cleared and reported expired.
        session.authentication = AuthResponse("revoked", session.authentication.refreshToken)
        viewModel.refresh()
        awaitUntil { expired != null }
        assertFalse(viewModel.account().sessionStore().authResponse().hasAccessToken)
    }

    @Test
    fun refreshingTheIdentitiesFetchesEachThroughItsOwnScope() {
        server.addUser("bob@example.com", "blue horse", "Bob")
        val repository = session.repository
        // Bob's tokens go only into scope 2's prefs. Listing scopes 1 and 2 as the identity scopes
        // makes both known to the session.
        repository.getScope(2).get<IdentityPrefs>().authentication = tokensOf("bob@example.com", "blue horse")
        session.preferences.identityScopes = listOf(1, 2)

        koin.get<MainViewModel>().refreshIdentities()
        awaitUntil { repository.getIdentities().size == 2 }
        // Ada's scope comes first in the list, and the current identity stays Ada after the
        // refresh.
        assertEquals(listOf("Ada", "Bob"), repository.getIdentities().map { it.name })
        assertEquals("Ada", session.identity!!.name)
    }

    @Test
    fun signingInCachesTheServersMenu() {
        val viewModel = koin.get<MainViewModel>()
        viewModel.onSignedIn()
        awaitUntil { viewModel.repository.preferences.renvoNix != null }
        // Both the titles and their order must match the server's menu.
        assertEquals(listOf("Imbox", "The Feed", "Paper Trail", "Set Aside", "Reply Later", "Bubble Up"),
            viewModel.repository.preferences.renvoNix!!.items.map { it.title })
    }

    @Test
    fun theCableSubscribesToTheStoredBoxChannelsAndTheServersClearancesStream() {
        val viewModel = koin.get<MainViewModel>()
        val channels = mutableListOf<List<StickyStream>>()
        // An empty list is the first value expected, since no channels are stored yet.
        scope.launch { viewModel.updateChannels().collect { channels += it } }
        awaitUntil { channels == listOf(emptyList<StickyStream>()) }

        val dao = session.koinScope.get<PostingRelationsDaoImpl>()
        runBlocking {
            dao.upsertBoxes(listOf(Box(1, "imbox", "Imbox", "${server.url}/imbox", "${server.url}/boxes/1.json")))
            // Both channels belong to box 1 and are stored as imbox-b, then imbox-a.
            dao.upsertBoxUpdatesChannels(listOf(DbBoxUpdatesChannel(1, "imbox-b", 1), DbBoxUpdatesChannel(2, "imbox-a", 1)))
        }
        // The channels come out as imbox-a, imbox-b: neither the order they were stored in nor the
        // order of their ids.
        awaitUntil { channels.last() == listOf(StickyStream("imbox-a"), StickyStream("imbox-b")) }

        // The clearances are pushed on the stream that the server names.
        assertEquals("clearances", runBlocking { viewModel.clearanceChannels().first() })
    }

    @Test
    fun aRefusedRequestReachesTheErrorStreamAndAnUnreachableServerTheNetworkOne() {
        // A 500 reply is a server refusal. It reaches `errorLiveData` and leaves the network error
        // stream empty.
        server.on("GET", "identity.json") { Reply(500) }
        val viewModel = koin.get<MainViewModel>()
        viewModel.refresh()
        awaitUntil { viewModel.errorLiveData.value != null }
        assertEquals(null, viewModel.ioErrorLiveData.value)

        // Once the server is closed, the connection itself fails, and that goes to
        // `ioErrorLiveData` instead.
        server.close()
        viewModel.refresh()
        awaitUntil { viewModel.ioErrorLiveData.value != null }
    }

    @Test
    fun losingTheDefaultNetworkTurnsTheScreenOffline() {
        val viewModel = koin.get<MainViewModel>()
        val states = mutableListOf<Boolean>()
        viewModel.offline.observeForever { states += it }
        // The first value, false while a network is up, must arrive before the loss is simulated.
        awaitUntil { states.isNotEmpty() }
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Robolectric's default active network is reported lost to every registered callback; the
        // `!!` needs that network to exist.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        awaitUntil { states.size == 2 }
        assertEquals(listOf(false, true), states)
    }

    @Test
    fun hidingTheParkedEmailStoresItHiddenThenCallsBack() {
        val viewModel = koin.get<MainViewModel>()
        val state = viewModel.parkedEmail().state
        state.setParkedEmail(ParkedEmail("${server.url}/entries/drafts/3", "${server.url}/entries/drafts/3/edit", "Lunch", "Friday?", isHidden = false))
        var finished = false

        viewModel.hideParkedEmailWithDelay { finished = true }
        // The hide takes 300 milliseconds: the callback has not run at 299 and has run at 300.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299))
        assertFalse(finished)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(finished)
        assertEquals(true, state.getParkedEmail()!!.isHidden)
        // The parked email is only marked hidden; its other fields stay as they were.
        assertEquals("Lunch", state.getParkedEmail()!!.title)
    }

    @Test
    fun undoPostsToTheNoticesUrlAndShowsTheNoticeItRedirectsTo() {
        // The undo reply is a redirect to the Imbox with a notice. The Imbox is stubbed so that
        // the redirect target answers 200.
        server.on("POST", "postings/{id}/undo") { Reply(302, headers = mapOf("Location" to "${server.url}/imbox?notice=undone")) }
        server.on("GET", "imbox") { Reply(200, emptyMap<String, Any>()) }
        val viewModel = koin.get<MainViewModel>()
        var event: BaseViewModel.Event? = null
        viewModel.handleEvent.observeForever { event = it }

        viewModel.undoAction("${server.url}/postings/7/undo")
        awaitUntil { event != null }
        // The event carries the URL the undo redirected to, with its notice query.
        assertEquals(BaseViewModel.Event.ShowSnackbarTimeout("${server.url}/imbox?notice=undone"), event)
        // The request log records the method and path, without the host.
        assertTrue("POST postings/7/undo" in server.requests)
    }

    @Test
    fun anUndoThatCannotReachTheServerReachesTheNetworkErrorStream() {
        val viewModel = koin.get<MainViewModel>()
        // Closed before the call, so the undo's request cannot connect and is reported as a
        // network error.
        server.close()
        viewModel.undoAction("${server.url}/postings/7/undo")
        awaitUntil { viewModel.ioErrorLiveData.value != null }
    }

    @Test
    fun aNewerVersionInThePathConfigurationIsOfferedOnceAWeek() {
        var latest = "246"
        // The handler reads `latest` on each request, so changing it below changes the next reply.
        server.on("GET", "client_configurations/android_email_v9.json") {
            Reply(200, mapOf("settings" to mapOf("app_latest_version_code" to latest), "rules" to emptyList<Any>()))
        }
        val viewModel = koin.get<MainViewModel>()
        val messages = mutableListOf<String>()
        scope.launch { viewModel.messages.collect { messages += it } }
        val configurationFetches = { server.requests.count { it.endsWith("android_email_v9.json") } }

        // This build is 245: a newer code gets a message.
        viewModel.checkAppVersion()
        awaitUntil { messages.isNotEmpty() }
        assertEquals(listOf("A newer version of the app is available."), messages)

        // Offered already this week: nothing more.
        viewModel.checkAppVersion()
        // The configuration is still fetched for the second check; only the message is held back.
        awaitUntil { configurationFetches() == 2 }
        // No new message would be visible, so the test waits out any late one before it counts.
        settle()
        assertEquals(1, messages.size)
        // The same code as this build's is no update, whenever it was last offered.
        session.preferences.lastAppUpdatePrompt = 0L
        latest = "245"
        viewModel.checkAppVersion()
        awaitUntil { configurationFetches() == 3 }
        settle()
        assertEquals(1, messages.size)
    }
}
