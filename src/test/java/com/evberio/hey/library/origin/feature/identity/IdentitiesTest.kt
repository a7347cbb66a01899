/*
 * Runs the signed-in app under Robolectric against a local mail server to check how it handles
 * more than one identity. `addBob` drives the whole add-account path: settings page, the finished
 * launcher, the login screen and the new main screen. The tests then read the Imbox's postings and
 * the web Imbox to see which identity or account is current. Main-looper idling and polling with
 * `waitUntil` keep the steps in order. Every activity controller built along the way goes into
 * `screens`, so `tearDown` can pause and stop it before the app is closed.
 */
package com.evberio.hey.library.origin.feature.identity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.boxes.BoxRefreshListener
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.settings.SettingsLinkAccountFragment
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment
import com.evberio.heyshared.feature.login.ui.StartActivity
import com.google.android.material.button.MaterialButton
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import session.IdentitySwitcher
import testing.closeApp
import testing.launchSignedIn
import testing.useTestWorkManager
import testing.views
import testing.waitUntil
import testing.webPage

/** Another identity added from settings, and the Imbox after switching identity or account. */
@RunWith(RobolectricTestRunner::class)
class IdentitiesTest {
    private val server = MailServer().start()
    private val ada = server.addUser("ada@example.com", "right horse", "Ada")
    private val bob = server.addUser("bob@example.com", "blue kite", "Bob")
    /**
     * Fetched from the global Koin context on each access, so it follows whichever graph is
     * running. The cast to `SessionStore` gives access to `repository`, `authentication` and
     * `authenticationEvents`; any other `IdentitySwitcher` implementation would throw
     * `ClassCastException`.
     */
    private val session get() = GlobalContext.get().get<IdentitySwitcher>() as SessionStore
    /**
     * Filled by `addBob` and the account test as they build activities; `launchSignedIn`'s own
     * controller is added only where a test adds it.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() {
        // Compose in a destroyed activity breaks Compose in later classes: pause and stop instead.
        screens.forEach { it.pause().stop() }
        closeApp(server)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.imbox(): InboxFragment {
        // Navigation is posted to the main looper, so each poll idles it before it checks the
        // destination; the wait fails after 20 seconds with "the Imbox" in its message.
        waitUntil(20_000, "the Imbox") { idle(); delegate.currentNavDestination is InboxFragment }
        return delegate.currentNavDestination as InboxFragment
    }

    private fun InboxFragment.waitForPostings(what: String, names: Set<String>) = waitUntil(20_000, what) {
        idle()
        // The fragment's view must exist before its adapter is read. Items that are not `Posting`s
        // are dropped, and the names are compared as a set, so order and duplicates don't count.
        // An extra posting keeps the wait going just as a missing one does.
        view != null && adapter.items.mapNotNull { (it.data as? Posting)?.name }.toSet() == names
    }

    /** Taps the Imbox's avatar; returns the switcher's rows' buttons by their text. */
    private fun MainActivity.openSwitcher(): (String) -> MaterialButton {
        val toolbar = imbox().inboxBinding.header.toolbar
        // The `!!` throws if the menu item has no action view, for example when the toolbar's menu
        // is not inflated yet.
        toolbar.menu.findItem(R.id.menu_me).actionView!!.findViewById<View>(R.id.avatar_button).performClick()
        idle()
        // The avatar tap navigates to the switcher, whose root view is the list itself.
        val list = (delegate.currentNavDestination as IdentitySwitcherFragment).requireView() as RecyclerView
        return { name ->
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            views(list).filterIsInstance<MaterialButton>().first { it.text == name }
        }
    }

    /** Adds Bob from settings' "Add another account" page; returns the launcher that comes back. */
    private fun addBob(): MainActivity {
        val launcher = launchSignedIn(server, ada)
        val main = launcher.get()
        // Goes straight to the settings page's URL rather than tapping through the settings
        // screens.
        main.delegate.navigate("${server.url}/native/settings/link_account")
        idle()
        (main.delegate.currentNavDestination as SettingsLinkAccountFragment).requireView().findViewById<View>(R.id.add_identity_link).performClick()
        idle()
        // Tapping the link must finish the main screen; the login flow then runs in the activity
        // it started.
        assertTrue(main.isFinishing)
        // Android stops the finished launcher: left running, its requests would go out under the new,
        // still empty identity slot, and the refusal would clear the added identity's session.
        launcher.pause().stop()
        // `nextStartedActivity` takes the intent the finished main screen started. `setup`
        // creates, starts and resumes the `StartActivity` built from it.
        val start = Robolectric.buildActivity(StartActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { screens += it }.get()
        idle()
        val login = start.delegate.currentNavDestination as LoginPasswordFragment

        login.binding.emailAddress.setText(ada.email)
        login.binding.password.setText(ada.password)
        login.binding.loginButton.performClick()
        // Ada is already signed in, so her own credentials are refused with the identity error
        // rather than added a second time.
        assertEquals(login.getString(R.string.login_error_email_address_identity), login.binding.inputLayoutEmail.error)

        login.binding.emailAddress.setText(bob.email)
        login.binding.password.setText(bob.password)
        login.binding.loginButton.performClick()
        // A successful login finishes the start screen after it has started the main one, which is
        // then built from that intent.
        waitUntil(10_000, "the start screens to close") { start.isFinishing }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().also { screens += it }.get()
    }

    @Test
    fun anotherAccountAddedFromSettingsComesBackWithBothIdentitiesThatTheAvatarsSwitcherLists() {
        val main = addBob()
        // The repository must hold exactly Ada's and Bob's ids; a third identity, or a missing
        // one, keeps the wait going.
        waitUntil(15_000, "both identities") { idle(); session.repository.getIdentities().map { it.id }.toSet() == setOf(ada.id, bob.id) }

        val row = main.openSwitcher()
        // Each row's button sits in a layout whose `identity_selected` mark shows the current
        // identity: Bob, the one just added.
        assertEquals(View.VISIBLE, (row("Bob").parent as View).findViewById<View>(R.id.identity_selected).visibility)
        assertEquals(View.GONE, (row("Ada").parent as View).findViewById<View>(R.id.identity_selected).visibility)
    }

    @Test
    fun afterSwitchingIdentityTheImboxListsTheNewIdentitysPostings() {
        // Delivered before `addBob`, so each identity already has one posting when its Imbox first
        // loads.
        server.deliver(ada, "imbox", "Lunch on Friday", "carol@example.com")
        server.deliver(bob, "imbox", "Kite club", "dave@example.com")
        val main = addBob()
        main.imbox().waitForPostings("Bob's postings", setOf("Kite club"))
        // The web pages, loaded with the WebView's cookies, are the current identity's too.
        fun webImbox() = webPage("${server.url}/imbox").let { page -> listOf("Lunch on Friday", "Kite club").filter { it in page } }
        assertEquals(listOf("Kite club"), webImbox())

        main.openSwitcher()("Ada").performClick()
        idle()
        main.imbox().waitForPostings("Ada's postings", setOf("Lunch on Friday"))
        assertEquals(listOf("Lunch on Friday"), webImbox())
    }

    @Test
    fun aPickedAccountFiltersTheImboxToItsPostingsUntilAllAccountsArePicked() {
        ada.otherAccounts += "Ada at work"
        server.deliver(ada, "imbox", "Lunch on Friday", "carol@example.com")
        val work = server.deliver(ada, "imbox", "Quarterly report", "erin@example.com")
        // Changed under the server's lock so the server doesn't read the posting while it changes.
        // The work posting gets the account id `accountId + 100`, which separates it from Lunch on
        // Friday, still on Ada's own account.
        synchronized(server) { ada.boxes.flatMap { it.postings }.first { it["id"] == work }["account_id"] = ada.accountId + 100 }
        val main = launchSignedIn(server, ada).also { screens += it }.get()
        main.imbox().waitForPostings("both accounts' postings", setOf("Lunch on Friday", "Quarterly report"))
        // The Imbox's web page, loaded with the WebView's cookies, is filtered the same way.
        fun webImbox() = webPage("${server.url}/imbox").let { page -> listOf("Lunch on Friday", "Quarterly report").filter { it in page } }

        main.openSwitcher()("Ada at work").performClick()
        idle()
        main.imbox().waitForPostings("the work account's postings", setOf("Quarterly report"))
        assertEquals(listOf("Quarterly report"), webImbox())
        // A pull to refresh after the access token has expired refreshes it; the pages stay on that account.
        val token = session.authentication.accessToken
        server.expireAccessTokens(ada)
        // Calls the listener directly, as a pull gesture would, against the Imbox currently shown.
        BoxRefreshListener(main.imbox()).onRefresh()
        // The session publishes a new authentication once the WebView has its cookies.
        waitUntil(20_000, "a token refresh") { idle(); session.authenticationEvents.value?.accessToken.let { it != null && it != token } }
        assertEquals(listOf("Quarterly report"), webImbox())
        main.openSwitcher()("All accounts").performClick()
        idle()
        main.imbox().waitForPostings("both accounts' postings again", setOf("Lunch on Friday", "Quarterly report"))
        assertEquals(listOf("Lunch on Friday", "Quarterly report"), webImbox())
    }
}
