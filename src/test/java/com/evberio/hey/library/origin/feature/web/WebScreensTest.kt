/*
 * Runs the app's web navigation under Robolectric against a locally started MailServer. It checks
 * which screen each URL lands on and how the web screens handle link long presses, failed visits,
 * topic notifications, connectivity, scrolling and console messages. Setup seeds one user with an
 * imbox message and a feedbox message, signs in, and gives TestNavConfig the app's registered
 * fragments minus the native inbox and set-aside screens before TestActivity is built, so the
 * /imbox start location renders as a WebFragment. Each test drives the activity's delegate or its
 * nav host's session, drains the main looper with idleMain, and only then asserts.
 */
package com.evberio.hey.library.origin.feature.web

import android.app.Notification
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.TextView
import app.navigation.maps.TurboRegistrations
import com.evberio.hey.library.origin.feature.composer.WebComposerFragment
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.resources.R
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.shared.feature.devtools.data.DevToolsPreferences
import com.evberio.shared.feature.devtools.data.DevToolsSettingsStore
import com.google.android.material.R as MaterialR
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.idleMain
import java.time.Duration
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import session.IdentitySwitcher
import testing.signIn
import testing.views
import testing.webPage
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideFragment

/** The app's web screens, registered as the app registers them, on the mail-server stand-in's pages. */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    /**
     * JUnit 4 makes a new test instance for every test method, so each test gets its own freshly
     * started server.
     */
    private val server = MailServer().start()
    private lateinit var activity: TestActivity

    @Before
    fun startAtTheImbox() {
        // The user must exist before signIn, which authenticates with this email and password.
        val user = server.addUser("ada@example.com", "right horse", "Ada")
        // The subjects delivered here are the texts that the imbox and feed tests later search for
        // in the rendered pages.
        server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        server.deliver(user, "feedbox", "Weekly digest", "news@example.com")
        // GlobalContext.get throws if Koin has not been started, so this needs the global Koin
        // context to exist before setup runs.
        val koin = GlobalContext.get()
        signIn(server, user.email, user.password)
        // Subtracting InboxFragment and SetAsideFragment from the registrations makes /imbox and
        // /set_aside fall back to the generic web screen. The start-page test and the set-aside
        // test rely on this.
        TestNavConfig.fragments = koin.get<TurboRegistrations>().fragments - InboxFragment::class - SetAsideFragment::class
        // Both TestNavConfig values are assigned before the activity is built, so that activity
        // starts with them.
        TestNavConfig.startLocation = "${server.url}/imbox"
        // ActivityController.setup drives the activity through create, start, post-create, resume
        // and visible before get returns it.
        activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // Drains the main looper so the first visit to the start location has settled before any
        // test body runs.
        idleMain()
    }

    @After
    fun tearDown() {
        // TestNavConfig holds static settings and Koin is global, so both are reset here. Without
        // this, the next test would inherit this test's fragments, start location and Koin graph.
        server.close()
        TestNavConfig.reset()
        stopKoin()
    }

    /**
     * A getter, so every read returns the destination at that moment. The non-null assertion fails
     * the test if nothing is shown yet.
     */
    private val current get() = activity.delegate.currentNavDestination!!
    /**
     * The last URL that Robolectric recorded as loaded into the session's single WebView.
     */
    private val loaded get() = shadowOf(activity.navHost.session.webView).lastLoadedUrl

    @Test
    fun aLongPressOnALinkOpensItsSheetWhoseCopyPutsTheLinkOnTheClipboard() {
        val webView = activity.navHost.session.webView
        // The hit-test result tells the app's long-press handling that the press landed on an
        // anchor whose target is this URL.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/menu"))
        // Robolectric's WebView has no engine to hand a long press to its listener, so the test does.
        assertTrue(shadowOf(webView).onLongClickListener.onLongClick(webView))
        // The sheet is shown through the main looper, so it must be drained before the dialog can
        // be looked up.
        idleMain()

        // The most recent dialog is taken to be the link sheet; its decor view is the root that
        // the views searches below walk.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        testing.layOutLists(sheet, 2000)
        assertEquals("https://example.org/menu", views(sheet).first { it.id == R.id.title }.let { (it as TextView).text.toString() })
        // The filter keeps the views in tree order, so the equality on the next assertion checks
        // both that each action appears once and that they appear in this order.
        val rows = views(sheet).filterIsInstance<TextView>().filter { it.text.toString() in setOf("Open", "Copy", "Share") }
        assertEquals(listOf("Open", "Copy", "Share"), rows.map { it.text.toString() })
        // rows[1] is the Copy label. The label may not carry the click listener itself, so the
        // code walks up its parents to the first view that has one and clicks that.
        generateSequence<View>(rows[1]) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        // ClipboardManager is a system service, so its primary clip reflects what the Copy action
        // put there.
        assertEquals("https://example.org/menu", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theImboxWithoutItsNativeScreenStartsAsAWebPage() {
        // The imbox is a WebFragment only because setup removed InboxFragment from the
        // registrations.
        assertTrue(current is WebFragment)
        assertEquals("${server.url}/imbox", current.location)
        // Checks that the page was actually loaded into the WebView, not just that the
        // destination's location was set.
        assertEquals("${server.url}/imbox", loaded)
        assertTrue(webPage(loaded).contains("Lunch on Friday"))
    }

    @Test
    fun theFeedOpensInTheWebScreen() {
        activity.delegate.navigate("${server.url}/feedbox")
        idleMain()
        // Uses exact class equality rather than an is-check, so a subclass of WebFragment would
        // fail this assertion.
        assertEquals(WebFragment::class.java, current.javaClass)
        assertEquals("${server.url}/feedbox", current.location)
        assertTrue(webPage(current.location).contains("Weekly digest"))
    }

    @Test
    fun aNativeBoxWithoutItsScreenFallsBackToTheWebScreen() {
        // This path would normally go to SetAsideFragment, which setup removed.
        activity.delegate.navigate("${server.url}/set_aside")
        idleMain()
        assertEquals(WebFragment::class.java, current.javaClass)
        assertEquals("${server.url}/set_aside", current.location)
    }

    @Test
    fun aNewMessageOpensTheComposerAsAModal() {
        // %40 is the encoded @ of the recipient, which the composer's page is expected to show
        // decoded.
        activity.delegate.navigate("${server.url}/messages/new?to=bob%40example.com")
        idleMain()
        // The cast throws, failing the test, unless the new-message URL produced a
        // WebComposerFragment.
        val composer = current as WebComposerFragment
        // The composer records the page that was shown before it, which here is the start
        // location.
        assertEquals("${server.url}/imbox", composer.previousLocation)
        // The modal's toolbar closes the window.
        assertEquals(composer.getString(R.string.content_description_close_window),
            composer.toolbarForNavigation()!!.navigationContentDescription)
        assertTrue(webPage(composer.location).contains("bob@example.com"))
    }

    @Test
    fun aSheetPageOpensInTheWebBottomSheet() {
        activity.delegate.navigate("${server.url}/postings/bubble_up/menu?posting_ids=1")
        idleMain()
        val sheet = current
        // The class is compared by simple name, since its type is not referenced directly here.
        assertEquals("WebBottomSheetFragment", sheet.javaClass.simpleName)
        assertEquals("${server.url}/postings/bubble_up/menu?posting_ids=1", sheet.location)
        assertEquals(sheet.fragment.getString(R.string.content_description_close_window),
            sheet.toolbarForNavigation()!!.navigationContentDescription)
    }

    @Test
    fun aFailedVisitShowsTheErrorForItsStatus() {
        val session = activity.navHost.session
        val web = current as WebFragment
        // The visit is registered first, so that the failure callbacks below refer to a visit id
        // the session has already seen.
        session.visitStarted("visit-1", false, "${server.url}/imbox")

        // A 404 gives the Not found message with no status-site button.
        session.visitRequestFailedWithStatusCode("visit-1", false, 404)
        val notFound = web.turboView!!
        assertEquals("Not found", notFound.findViewById<TextView>(R.id.error_message)!!.text)
        assertEquals(View.GONE, notFound.findViewById<View>(R.id.error_status_site_button)!!.visibility)

        // The same visit fails again with 503. turboView is read afresh instead of reusing
        // notFound, and now shows the service-unavailable text with the status-site button
        // visible.
        session.visitRequestFailedWithStatusCode("visit-1", false, 503)
        assertEquals(web.getString(R.string.error_http_service_unavailable),
            web.turboView!!.findViewById<TextView>(R.id.error_description)!!.text)
        assertEquals(View.VISIBLE, web.turboView!!.findViewById<View>(R.id.error_status_site_button)!!.visibility)
    }

    @Test
    fun aVisitRefusedAsUnauthorizedClearsTheStoredSignIn() {
        // IdentitySwitcher is resolved and cast to SessionStore; the test needs SessionStore's
        // authentication property.
        val sessionStore = GlobalContext.get().get<IdentitySwitcher>() as SessionStore
        sessionStore.authentication = AuthResponse("access", "refresh")
        activity.navHost.session.visitStarted("visit-1", false, "${server.url}/imbox")

        // A 403 leaves the stored tokens untouched; only the 401 that follows resets them to an
        // empty AuthResponse.
        activity.navHost.session.visitRequestFailedWithStatusCode("visit-1", false, 403)
        assertEquals(AuthResponse("access", "refresh"), sessionStore.authentication)
        activity.navHost.session.visitRequestFailedWithStatusCode("visit-1", false, 401)
        assertEquals(AuthResponse(), sessionStore.authentication)
    }

    @Test
    fun aTopicsNotificationIsDismissedOnceItsPageIsShown() {
        val notifications = activity.getSystemService(NotificationManager::class.java)
        // The notification is posted on the topics channel, which is the channel this test's topic
        // dismissal is checked against.
        val notification = Notification.Builder(activity, "topics").setSmallIcon(android.R.drawable.ic_dialog_email).build()
        // Notification ids are the hash codes of the topic ids. Opening /topics/7 cancels id
        // "7".hashCode() and leaves "8".hashCode() active.
        notifications.notify("7".hashCode(), notification)
        notifications.notify("8".hashCode(), notification)
        activity.delegate.navigate("${server.url}/topics/7")
        idleMain()
        assertEquals(listOf("8".hashCode()), notifications.activeNotifications.map { it.id })
    }

    @Test
    fun theAppBarIsRaisedWhileOfflineAndLoweredWhenTheNetworkComesBack() {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Robolectric reports a default active network, so the non-null assertion holds without
        // extra shadow setup.
        val network = connectivity.activeNetwork!!
        val appBar = current.fragment.requireView().findViewById<View>(R.id.app_bar_include)!!
        // Elevation starts at zero, so a raise shows up as a change to toolbar_elevation.
        appBar.elevation = 0f

        // Calls every network callback the app registered, simulating the network being lost
        // without touching real connectivity.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        idleMain()
        assertEquals(activity.resources.getDimension(R.dimen.toolbar_elevation), appBar.elevation)

        // Regaining the same network lowers the bar back to zero.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        idleMain()
        assertEquals(0f, appBar.elevation)
    }

    @Test
    fun scrollingThePageRaisesTheAppBarAndItsTopLowersIt() {
        val appBar = current.fragment.requireView().findViewById<View>(R.id.app_bar_include)!!
        val webView = activity.navHost.session.webView
        // The assertions follow scrollTo without idling the looper, so the elevation has to change
        // synchronously in the scroll handling. Scrolling to 120 raises the bar and scrolling back
        // to 0 lowers it.
        webView.scrollTo(0, 120)
        assertEquals(activity.resources.getDimension(R.dimen.toolbar_elevation), appBar.elevation)
        webView.scrollTo(0, 0)
        assertEquals(0f, appBar.elevation)
    }

    @Test
    fun aPageJavaScriptErrorShowsOnlyWhenTheDevToolsSettingIsOnAndItIsNoNoise() {
        val chromeClient = shadowOf(activity.navHost.session.webView).webChromeClient!!
        // Sends one console message and requires the chrome client to report it handled. It then
        // drains the looper and returns the text of the last visible snackbar, or null if no
        // snackbar is shown.
        fun console(text: String, level: ConsoleMessage.MessageLevel): String? {
            assertTrue(chromeClient.onConsoleMessage(ConsoleMessage(text, "app.js", 1, level)))
            idleMain()
            return views(activity.window.decorView)
                .lastOrNull { it.id == MaterialR.id.snackbar_text && it.isShown }
                ?.let { (it as TextView).text.toString() }
        }
        val preferences = GlobalContext.get().get<DevToolsPreferences>()
        // With the developer setting off, even an uncaught error shows no snackbar.
        assertEquals(null, console("Uncaught TypeError: x is %o undefined", ConsoleMessage.MessageLevel.ERROR))
        // saveObject is a suspending call, so it is run to completion with runBlocking before the
        // next message is sent.
        runBlocking { preferences.saveObject(DevToolsSettingsStore.SHOW_JAVASCRIPT_ERRORS_KEY, true) }
        try {
            // With the setting on, a failed fetch counts as noise and a warning is ignored. Only
            // the TypeError shows, with "%o" removed, so "x is %o undefined" becomes "x is
            // undefined" with two spaces.
            assertEquals(null, console("Failed to fetch the page", ConsoleMessage.MessageLevel.ERROR))
            assertEquals(null, console("Deprecated call", ConsoleMessage.MessageLevel.WARNING))
            assertEquals("Uncaught TypeError: x is  undefined",
                console("Uncaught TypeError: x is %o undefined", ConsoleMessage.MessageLevel.ERROR))
        } finally {
            // Resetting in finally puts the setting back even when an assertion above fails.
            runBlocking { preferences.saveObject(DevToolsSettingsStore.SHOW_JAVASCRIPT_ERRORS_KEY, false) }
            // The snackbar's timeout ends it, so Material's shared snackbar queue is free for later tests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        }
    }
}
