/*
 * Drives the signed-out start and login screens end to end against a MailServer: landing, password
 * sign-in, TOTP and recovery codes, a security key approved through browser redirects, adding an
 * identity, an inactive account, password reset, and the identity and account switcher. Each test
 * gets a server with one user and a test WorkManager, and the dev stage is pointed at the server's
 * URL before any activity starts. StartActivity helpers navigate the TurboActivityDelegate to
 * server paths, fill in the fragments' bindings, and wait on conditions, because network replies
 * land off the main thread. Sign-in ends when the start activity finishes and has started
 * MainActivity with an access token in the session.
 */
package com.evberio.heyshared.feature.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.feature.account.InactiveAccountActivity
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.identity.IdentitySwitcherFragment
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.feature.settings.SettingsFragment
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.main.MainActivity
import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment
import com.evberio.heyshared.feature.login.ui.LoginRecoveryCodeFragment
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTotpFragment
import com.evberio.heyshared.feature.login.ui.StartActivity
import com.evberio.heyshared.feature.login.ui.StartLandingFragment
import com.evberio.heyshared.library.models.auth.AuthRefreshTokenCredentials
import com.google.android.material.button.MaterialButton
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.IdentitySwitcher
import testing.signIn
import testing.useTestWorkManager
import testing.views
import testing.waitUntil
import testing.webPage

/** The start and login screens as a signed-out user meets them, against the mail-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Started per test instance; torn down in tearDown.
     */
    private val server = MailServer().start()
    /**
     * Created with an email, a password and a display name; the tests read these back through the
     * returned object.
     */
    private val ada = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * Resolved from Koin on each read, because Koin is stopped after every test and the next
     * test's graph holds a new instance.
     */
    private val session get() = GlobalContext.get().get<IdentitySwitcher>() as SessionStore

    @Before
    fun setUp() {
        // Installs a test WorkManager; tearDown clears it again through setDelegate(null).
        useTestWorkManager()
        runBlocking { GlobalContext.get().get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start screens that a signed-out launch of the launcher opens, once they have cleared the session and landed. */
    private fun startScreens(): ActivityController<StartActivity> {
        // A signed-out launch of the launcher starts StartActivity; its started intent is replayed
        // to build that activity as the system would.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val start = Robolectric.buildActivity(StartActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitUntil(10_000, "the landing") { start.get().delegate.currentNavDestination is StartLandingFragment }
        return start
    }

    /** Enters the user's password on the password screen and waits for the screen or activity that follows. */
    private fun StartActivity.signInWithPassword(): Any {
        // Opens the password screen through the delegate rather than through the landing's
        // buttons.
        val login = open("/native/login/password") as LoginPasswordFragment
        login.binding.emailAddress.setText(ada.email)
        login.binding.password.setText(ada.password)
        login.binding.loginButton.performClick()
        // Waits until either a new destination is shown or an activity was started (the browser
        // for a security key), so the result may still be this login fragment.
        waitUntil(10_000, "the next screen") { delegate.currentNavDestination !== login || shadowOf(this).peekNextStartedActivity() != null }
        return delegate.currentNavDestination!!
    }

    private fun StartActivity.assertSignedInToTheMainScreen() {
        // Finishing is the signal that sign-in completed and the hand-over to MainActivity was
        // started.
        waitUntil(10_000, "the start screens to close") { isFinishing }
        assertTrue(session.authentication.hasAccessToken)
        assertEquals(MainActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
    }

    private fun StartActivity.open(path: String): Any {
        // Paths are joined to the server URL, e.g. "/native/login/password" becomes that URL
        // followed by the path.
        delegate.navigate(server.url + path)
        idle()
        return delegate.currentNavDestination!!
    }

    @Test
    fun theStartClearsTheSessionAndLandsOnTheLandingWhoseButtonsOpenTheirPages() {
        // Signs in through the testing helper first, so the start screens meet a session that
        // holds tokens.
        val refreshToken = signIn(server, ada.email, ada.password).authentication.refreshToken!!
        // The start screens, opened on a signed-in session, clear it and revoke its refresh token.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        waitUntil(10_000, "the landing") { start.delegate.currentNavDestination is StartLandingFragment }
        assertFalse(session.authentication.hasAccessToken)
        val api = session.koinScope.get<HeyApi>(named("unauthenticatedApi"))
        // The refresh token is posted with the unauthenticated API; a refused response shows the
        // server revoked it.
        assertFalse(api.postRefreshToken(AuthRefreshTokenCredentials("android", refreshToken, installId = null)).execute().isSuccessful)

        (start.delegate.currentNavDestination as StartLandingFragment).requireView().findViewById<View>(R.id.privacy_link)!!.performClick()
        idle()
        assertEquals("${server.url}/privacy", (start.delegate.currentNavDestination as WebFragment).location)
    }

    @Test
    fun aPasswordSignsInAndOpensTheMainScreen() {
        val start = startScreens().get()
        start.signInWithPassword()
        start.assertSignedInToTheMainScreen()
    }

    @Test
    fun aSecondFactorAsksForTheAuthenticatorsCodeAndRefusesAnOldOne() {
        ada.twoFactorScheme = "totp"
        val start = startScreens().get()
        val totp = start.signInWithPassword() as LoginTwoFactorTotpFragment
        assertFalse(session.authentication.hasAccessToken)

        // Builds a code one step off the current one: for "004711", toInt gives 4711, plus one is
        // 4712, and "%06d" gives "004712". The modulo wraps 999999 to 0, which becomes "000000".
        totp.binding.twoFactorCode.setText("%06d".format((server.totp(ada).toInt() + 1) % 1_000_000))
        totp.binding.twoFactorSubmitButton.performClick()
        // The refusal is shown as the input layout's error text, not as a toast.
        waitUntil(10_000, "the refusal") { totp.binding.inputLayoutTwoFactorCode.error == totp.getString(R.string.login_two_factor_error) }

        // The current code is accepted, so sign-in proceeds.
        totp.binding.twoFactorCode.setText(server.totp(ada))
        totp.binding.twoFactorSubmitButton.performClick()
        start.assertSignedInToTheMainScreen()
    }

    @Test
    fun aRecoveryCodeStandsInForTheSecondFactorOnce() {
        ada.twoFactorScheme = "totp"
        // Gives the user one recovery code.
        ada.recoveryCodes += "maple-otter-42"
        val start = startScreens().get()
        (start.signInWithPassword() as LoginTwoFactorTotpFragment).binding.recoveryCodeLink.performClick()
        idle()
        val recovery = start.delegate.currentNavDestination as LoginRecoveryCodeFragment
        recovery.binding.recoveryCode.setText("maple-otter-42")
        recovery.binding.recoveryCodeButton.performClick()
        start.assertSignedInToTheMainScreen()
        // A used recovery code is removed on the server, so it cannot be used twice.
        assertTrue(ada.recoveryCodes.isEmpty())
    }

    @Test
    fun aSecurityKeyIsApprovedInTheBrowserWhoseRedirectCarriesTheCodeForThePkceVerifier() {
        ada.twoFactorScheme = "security_key"
        val controller = startScreens()
        // With a security key the password step starts a browser instead of showing a screen.
        controller.get().signInWithPassword()
        // The browser: the challenge page, approved, leads to the OAuth authorization, which
        // redirects to the app's URI with the code.
        val browser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Follows the redirect chain by hand: redirects are not followed automatically, and each
        // Location header is read until it leaves http(s), ending at the app's own URI.
        var location = browser.dataString!!
        while (location.startsWith("http")) {
            val connection = URL(location).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            location = connection.getHeaderField("Location")
        }
        // The location doubles as the failure message, so a wrong final URI is shown in the
        // report.
        assertTrue(location, location.startsWith("hey://oauth/authorization_code?code="))

        // Delivers the redirect to the same StartActivity through onNewIntent, as the system would
        // for the app's URI.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
        idle()
        controller.get().assertSignedInToTheMainScreen()
    }

    @Test
    fun anAddedAccountSignsInInTheNextSlotAndBecomesTheCurrentOne() {
        signIn(server, ada.email, ada.password)
        val bob = server.addUser("bob@example.com", "blue kite", "Bob")
        // The "add_identity" extra makes the start activity open the password screen directly
        // instead of clearing the session and landing.
        val intent = Intent(RuntimeEnvironment.getApplication(), StartActivity::class.java).putExtra("add_identity", true)
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        idle()
        val login = start.delegate.currentNavDestination as LoginPasswordFragment
        login.binding.emailAddress.setText(bob.email)
        login.binding.password.setText(bob.password)
        login.binding.loginButton.performClick()

        start.assertSignedInToTheMainScreen()
        // The added identity takes scope 2 after the existing one in scope 1 and becomes current.
        assertEquals(listOf(1, 2), session.preferences.identityScopes)
        assertEquals(2, session.preferences.currentIdentityScope)
        assertTrue(session.identityPreferences.authentication.hasAccessToken)
        // The first identity's scope keeps its own token.
        assertTrue(session.repository.getScope(1).get<IdentityPrefs>().authentication.hasAccessToken)
    }

    @Test
    fun anInactiveAccountWaitsUntilTheServerSaysItIsActiveThenOpensTheMainScreen() {
        signIn(server, ada.email, ada.password)
        // The account turns inactive only after sign-in, so the launcher learns it from the
        // server.
        ada.accountStatus = "inactive"
        // The launcher learns from the server that the account is inactive and hands over.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil(10_000, "the hand-over") { main.isFinishing }
        // The identity reaches the launcher again before it stops: still one inactive-account screen.
        session.identity = session.identity
        idle()
        // Drains every started intent until none is left and keeps those aimed at
        // InactiveAccountActivity.
        val handedOver = generateSequence { shadowOf(main).nextStartedActivity }
            .filter { it.component?.className == InactiveAccountActivity::class.java.name }.toList()
        assertEquals(1, handedOver.size)
        val inactive = Robolectric.buildActivity(InactiveAccountActivity::class.java, handedOver[0]).setup()
        // Waits until the view model's first status check has a result.
        waitUntil(10_000, "the first check") { inactive.get().viewModel.refreshResult.value != null }
        idle()
        assertFalse(inactive.get().isFinishing)
        // Its screen is the server's root page, which tells that the identity has no active account.
        val page = shadowOf((inactive.get().delegate.currentNavDestination as WebFragment).session.webView).lastLoadedUrl
        assertEquals(server.url, page)
        assertTrue(webPage(page).contains("ada@example.com has no active account"))

        ada.accountStatus = "active"
        // Pausing and resuming makes the activity check the account status again, now active.
        inactive.pause().resume()
        waitUntil(10_000, "the main screen") { inactive.get().isFinishing }
        val main2 = Robolectric.buildActivity(MainActivity::class.java, shadowOf(inactive.get()).nextStartedActivity).setup().get()
        // The condition idles the looper itself because the main screen's navigation needs
        // main-thread turns while waiting; it gets 20 seconds.
        waitUntil(20_000, "the Imbox") { idle(); main2.delegate.currentNavDestination is InboxFragment }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAnEmptyFieldIsNotSent() {
        val login = startScreens().get().open("/native/login/password") as LoginPasswordFragment
        login.binding.emailAddress.setText(ada.email)
        login.binding.loginButton.performClick()
        // An empty password is refused locally, so no token request reaches the server's request
        // log.
        assertEquals(login.getString(R.string.login_error_password_empty), login.binding.inputLayoutPassword.error)
        assertFalse(server.requests.contains("POST oauth/tokens.json"))

        login.binding.password.setText("wrong horse")
        login.binding.loginButton.performClick()
        // The login button comes back enabled once the server's reply is handled.
        waitUntil(10_000, "the refusal") { login.binding.loginButton.isEnabled }
        assertEquals("Incorrect email address or password.", ShadowToast.getTextOfLatestToast())
        assertFalse(session.authentication.hasAccessToken)
    }

    @Test
    fun aPasswordResetMailsALinkToAKnownAddressAndRefusesAnUnknownOne() {
        val start = startScreens().get()
        (start.open("/native/login/password") as LoginPasswordFragment).binding.passwordResetLink.performClick()
        idle()
        val reset = start.delegate.currentNavDestination as LoginPasswordResetFragment

        reset.binding.passwordResetEmailAddress.setText("nobody@example.com")
        reset.binding.passwordResetSubmitButton.performClick()
        // The refusal for an unknown address is shown in a dialog; the re-enabled button marks
        // that the reply has been handled.
        waitUntil(10_000, "the refusal") { reset.binding.passwordResetSubmitButton.isEnabled }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        reset.binding.passwordResetEmailAddress.setText(ada.email)
        reset.binding.passwordResetSubmitButton.performClick()
        // For a known address the server records a reset and the screen shows the confirmation
        // text.
        waitUntil(10_000, "the confirmation") { ada.passwordResets.isNotEmpty() && reset.binding.passwordResetInfoMessage.text == reset.getString(R.string.password_reset_confirmation) }
    }

    /** Opens the identity switcher at its path, as the Imbox's avatar does; returns its rows' buttons by their text. */
    private fun MainActivity.openSwitcher(): (String) -> MaterialButton {
        // The switcher's URL is built by the activity's navigator from its path.
        delegate.navigate(navigator.buildUrl("/native/identity/switcher"))
        idle()
        val list = (delegate.currentNavDestination as IdentitySwitcherFragment).requireView() as RecyclerView
        return { name ->
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            views(list).filterIsInstance<MaterialButton>().first { it.text == name }
        }
    }

    @Test
    fun theSwitcherSwitchesTheAppToTheOtherIdentityWhoseTokenItThenUses() {
        // Ada signed in in the first slot, Bob in the second, the current one.
        val adaSignIn = signIn(server, ada.email, ada.password).authentication
        val bob = server.addUser("bob@example.com", "blue kite", "Bob")
        // Sets up the second slot by hand: both scopes listed, scope 2 current, and the session's
        // Koin scope switched before signing in so the second user's tokens land in scope 2.
        session.preferences.identityScopes = listOf(1, 2)
        session.preferences.currentIdentityScope = 2
        session.koinScope = session.repository.getScope(2)
        signIn(server, bob.email, bob.password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the launcher to load both identities and to make the second user current.
        waitUntil(10_000, "both identities") { session.repository.getIdentities().size == 2 && session.identity?.id == bob.id }

        val row = main.openSwitcher()
        // The current identity is checked; picking it again changes nothing.
        assertEquals(View.VISIBLE, (row("Bob").parent as View).findViewById<View>(R.id.identity_selected).visibility)
        assertEquals(View.GONE, (row("Ada").parent as View).findViewById<View>(R.id.identity_selected).visibility)
        row("Bob").performClick()
        idle()
        // Picking the current identity emits no switch event.
        assertEquals(null, session.switchEvents.value)

        row("Ada").performClick()
        idle()
        assertEquals(1, session.preferences.currentIdentityScope)
        // After switching, the session uses the first identity's stored access token, and the
        // server answers with that identity.
        assertEquals(adaSignIn.accessToken, session.authentication.accessToken)
        assertEquals(ada.id, runBlocking { main.viewModel.account().fetchIdentity() }.id)
    }

    @Test
    fun anAccountPickedInTheSwitcherFiltersTheSessionToItUntilAnotherIsPickedAndItsSettingsButtonOpensTheSettings() {
        // Gives the user a second account, so the identity has several.
        ada.otherAccounts += "Ada at work"
        signIn(server, ada.email, ada.password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil(10_000, "the identity's accounts") { session.identity?.hasMultipleAccounts() == true }
        val row = main.openSwitcher()
        // The identity's row stands for all its accounts, checked while no account is picked.
        assertEquals(View.VISIBLE, (row("All accounts").parent as View).findViewById<View>(R.id.identity_selected).visibility)

        // Collects the session cookies that carry the filtered account id.
        fun filter() = session.authentication.cookies.filter { it.startsWith("filtered_account_id") }
        row("Ada at work").performClick()
        idle()
        // The test expects the second account's id to be the user's accountId plus 100, stored
        // both in preferences and as a cookie.
        assertEquals(ada.accountId + 100, session.preferences.filteredAccountId)
        assertEquals(listOf("filtered_account_id=${ada.accountId + 100}"), filter())
        // A picked account rebuilds the main screens, the switcher with them: it is opened again.
        main.openSwitcher()("Ada").performClick()
        idle()
        // Picking the identity's own row filters to its own account id, e.g. accountId rather than
        // accountId plus 100.
        assertEquals(listOf("filtered_account_id=${ada.accountId}"), filter())
        assertEquals(ada.accountId, session.getCurrentUser()!!.accountId)

        // The switcher also leads to the settings.
        main.openSwitcher()("Settings").performClick()
        idle()
        assertTrue(main.delegate.currentNavDestination is SettingsFragment)
    }
}
