/*
 * Launches the real MainActivity under Robolectric against a MailServer whose URL setup saves as
 * the LocalNgrok stage. It checks signed-out and signed-in launches, launcher shortcuts, share and
 * link intents, a notice with an undo action, and the WebView update prompt. Tests that need a
 * session call signIn before launch, because launch builds and sets up the activity at once.
 * deliver hands a new intent to a running activity the way Android does. Teardown clears the
 * WebView package and WorkManager delegate, closes the server and stops Koin.
 */
package com.evberio.hey.main

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.composer.WebComposerFragment
import com.evberio.hey.library.resources.R
import com.evberio.heyshared.feature.login.ui.StartActivity
import com.google.android.material.R as MaterialR
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import mailserver.Reply
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import testing.signIn
import testing.views
import testing.waitUntil
import testing.useTestWorkManager

/** The launcher activity as Android starts it, against the mail-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Each test instance starts its own server, and the user is added to it before any test runs.
     */
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        useTestWorkManager()
        // saveStage suspends, so runBlocking makes the stage stored before any activity is
        // launched.
        runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
    }

    @After
    fun tearDown() {
        ShadowWebView.setCurrentWebViewPackage(null)
        // Clears any WorkManager delegate installed during the test, so it does not leak into the
        // next one.
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    /**
     * Runs every task already due on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun signIn() = signIn(server, user.email, user.password)

    /**
     * With no intent, the activity starts as it would from the launcher.
     */
    private fun launch(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /** A new intent for the running activity: Android pauses it, hands the intent over and resumes it. */
    private fun deliver(controller: ActivityController<MainActivity>, intent: Intent) {
        controller.pause().newIntent(intent).resume()
        idle()
    }

    private val MainActivity.shown get() = delegate.currentNavDestination!!

    @Test
    fun aSignedOutLaunchShowsTheSplashThenGoesToTheStartScreen() {
        val activity = launch().get()

        // The manifest launches with the splash theme, which hands over to the app's theme.
        val info = activity.packageManager.getActivityInfo(ComponentName(activity, MainActivity::class.java), 0)
        // The manifest's starting theme is checked on the activity info. The next line checks that
        // the theme in use at runtime resolves Material's colorSurface.
        assertEquals(R.style.Theme_Hey_Starting, info.theme)
        assertTrue(activity.theme.resolveAttribute(MaterialR.attr.colorSurface, TypedValue(), true))

        // Without a session, the activity starts StartActivity and finishes itself.
        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSignedInLaunchShowsTheImboxInTheMainNavHostAndAddsTheShortcuts() {
        signIn()
        server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        val activity = launch().get()

        assertFalse(activity.isFinishing)
        // The signed-in launch uses the nav host whose session is named "main".
        assertEquals("main", activity.delegate.currentSessionNavHostFragment.session.sessionName)
        assertEquals("${server.url}/imbox", activity.shown.location)
        assertTrue(activity.shown is InboxFragment)
        // Sorting by descending rank gives this order, so newEmail carries the highest rank and
        // paperTrail the lowest.
        assertEquals(
            listOf("newEmail", "theFeed", "paperTrail"),
            ShortcutManagerCompat.getDynamicShortcuts(activity).sortedByDescending { it.rank }.map { it.id },
        )
    }

    @Test
    fun theLauncherShortcutsOpenTheirPages() {
        signIn()
        val controller = launch()
        // Maps each shortcut id to its intent, so each one can be delivered by name.
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(controller.get()).associate { it.id to it.intent }

        deliver(controller, shortcuts.getValue("theFeed"))
        assertEquals("${server.url}/feedbox", controller.get().shown.location)
        deliver(controller, shortcuts.getValue("paperTrail"))
        assertEquals("${server.url}/paper_trail", controller.get().shown.location)
        deliver(controller, shortcuts.getValue("newEmail"))
        assertTrue(controller.get().shown is WebComposerFragment)
        assertEquals("${server.url}/messages/new", controller.get().shown.location)
    }

    @Test
    fun sharesAndLinksOpenTheComposerOrTheirPage() {
        signIn()
        // Unlike deliver, this intent arrives at creation time.
        val controller = launch(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at noon"))
        val composer = controller.get().shown as WebComposerFragment
        assertEquals("${server.url}/messages/new", composer.location)
        assertEquals("See you at noon", composer.requireArguments().getString("text"))

        deliver(controller, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:bo@example.com")))
        assertTrue(controller.get().shown is WebComposerFragment)
        // The first argument is the failure message, showing the whole location when the mailto
        // parameter does not match.
        assertEquals(controller.get().shown.location, "mailto:bo@example.com", Uri.parse(controller.get().shown.location).getQueryParameter("mailto"))

        deliver(controller, Intent(Intent.ACTION_VIEW, Uri.parse("${server.url}/topics/7")))
        assertEquals("${server.url}/topics/7", controller.get().shown.location)
    }

    @Test
    fun aServerNoticeWithUndoShowsASnackbarWhoseUndoCallsTheServer() {
        signIn()
        val undone = mutableListOf<String>()
        // Records the id matched from the path and replies with a 302 redirect back to the imbox
        // carrying a new notice.
        server.on("POST", "postings/{id}/undo") { call ->
            undone += call.params.getValue("id")
            Reply(302, headers = mapOf("Location" to "/imbox?notice=Moved+back"))
        }
        val activity = launch().get()

        // The notice query "Moved+to+Trash" decodes to "Moved to Trash". The undo path
        // /postings/7/undo matches the route above with id 7.
        activity.showNoticeForUrl("${server.url}/imbox?notice=Moved+to+Trash&undo=/postings/7/undo")
        idle()
        val bar = views(activity.window.decorView)
        assertEquals("Moved to Trash", (bar.first { it.id == MaterialR.id.snackbar_text } as TextView).text.toString())
        (bar.first { it.id == MaterialR.id.snackbar_action } as TextView).performClick()
        // The undo request is sent asynchronously, so the test waits until the route has recorded
        // it.
        waitUntil(10_000, "the undo") { undone.isNotEmpty() }
        assertEquals(listOf("7"), undone)
    }

    @Test
    fun aWebViewBelowVersion120IsOfferedAnUpdate() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply {
            packageName = "com.google.android.webview"
            // 110 is below the 120 threshold, so the launch shows the update dialog, whose text
            // names both numbers.
            versionName = "110.0.5481.65"
        })
        signIn()
        val activity = launch().get()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val text = dialog.findViewById<TextView>(R.id.webview_description)!!.text.toString()
        assertTrue(text, text.contains("110") && text.contains("120"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button opens the store page for the reported WebView package.
        assertEquals(Uri.parse("market://details?id=com.google.android.webview"), shadowOf(activity).nextStartedActivity.data)
    }
}
