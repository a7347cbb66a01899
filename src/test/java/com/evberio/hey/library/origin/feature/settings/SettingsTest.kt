/*
 * Tests the settings screen and its sub-pages inside MainActivity, along with the logs the app
 * stores, filters, lists and exports. setUp installs the test WorkManager, forgets FileProvider
 * roots and signs in, keeping the SessionStore for checks on tokens, stage and identity scope.
 * Every activity is started through launch, which records its controller so tearDown can pause and
 * stop it before it resets the logger and WorkManager, closes the server and stops Koin. Most
 * tests navigate the activity's delegate to a URL, idle the main looper, cast the current
 * destination and act through its views, dialogs or Compose semantics nodes.
 */
package com.evberio.hey.library.origin.feature.settings

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import java.io.File
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.identity.IdentitySwitcherFragment
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.feature.stickies.composeNode
import com.evberio.hey.library.origin.feature.stickies.composeNodes
import com.evberio.shared.feature.devtools.presentation.LogsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.compose.ui.text.AnnotatedString
import com.evberio.hey.library.resources.R
import androidx.compose.ui.semantics.SemanticsActions
import com.evberio.hey.main.MainActivity
import com.evberio.heyshared.feature.login.ui.StartActivity
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import com.evberio.shared.library.logging.data.PublicLogDatabase
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.NoOpLogger
import com.evberio.shared.library.logging.model.SearchTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.signIn
import testing.forgetFileProviderRoots
import testing.useTestWorkManager
import testing.layOutLists
import testing.views
import testing.waitUntil
import testing.webPage

/** The settings screen in the main nav host, and the logs that the app keeps and exports. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val koin get() = GlobalContext.get()
    /**
     * Set from signIn's result in setUp. Later checks read its tokens, stage and Koin scope.
     */
    private lateinit var session: SessionStore

    @Before
    fun setUp() {
        useTestWorkManager()
        forgetFileProviderRoots()
        // Signed in before any screen launches, so each launched activity opens on a signed-in
        // session.
        session = signIn(server, user.email, user.password)
    }

    @After
    fun tearDown() {
        // Stopped, the launched screens lay out no more while the next test starts.
        launched.forEach { it.pause().stop() }
        // ClogLogger.logger is global state, so it is set back to a NoOpLogger before the next
        // test starts.
        ClogLogger.logger = NoOpLogger()
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    /**
     * Collects every launched controller in order, so launched.last() is the newest screen and
     * tearDown can stop them all.
     */
    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    /**
     * When the intent is null, Robolectric builds a default intent for MainActivity.
     */
    private fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }.get()

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** The launcher activity, on the settings screen that `/native/settings` opens. */
    private fun openSettings(before: (MainActivity) -> Unit = {}): Pair<MainActivity, SettingsFragment> {
        val activity = launch()
        // Runs the caller's hook after launch but before navigation, so anything it changes is in
        // place when the settings screen renders.
        before(activity)
        activity.delegate.navigate("${server.url}/native/settings")
        idle()
        // The cast fails the test if the URL did not open a SettingsFragment.
        return activity to activity.delegate.currentNavDestination as SettingsFragment
    }

    /**
     * A row is the grandparent of its title's TextView. first throws if no text equals the title
     * exactly.
     */
    private fun SettingsFragment.row(title: String) =
        views(requireView()).filterIsInstance<TextView>().first { it.text.toString() == title }.parent.parent as android.view.View

    private fun SettingsFragment.texts() = views(requireView()).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Casts Robolectric's most recently shown dialog. Each test reads it right after the click
     * that opens it.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The stored lines of [level] and above that match, read off the main thread as Room asks. */
    private fun stored(level: ClogLevel = ClogLevel.V, search: String? = null, target: SearchTarget = SearchTarget.TagAndMessage) =
        runBlocking(Dispatchers.IO) { koin.get<PublicLogDatabase>().publicLogEntryDao().entries(level, search, target) }

    @Test
    fun aChosenSettingIsStoredAndShownOnTheNextRender() {
        val (_, settings) = openSettings()

        settings.row("Open links in…").performClick()
        val dialog = latestDialog()
        // Picks the entry at index 1, which the assertions below show is the default browser
        // option.
        dialog.listView.performItemClick(null, 1, 1L)
        idle()

        // The choice is stored in PersistentPrefs, and the row shows it as soon as the screen
        // renders again.
        assertTrue(koin.get<PersistentPrefs>().openLinksInBrowser)
        assertTrue("Default browser" in settings.texts())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theChosenAppearanceIsAppliedAtOnceAndAgainAfterARestart() {
        // The test host keeps AppCompat's statics across tests: screens that earlier tests left
        // running would be recreated by the night mode too, so only this test's screens are active.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        openSettings()
        // Masks uiMode down to its night bits, which are compared with UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_NO.
        fun night() = launched.last().get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        fun choose(theme: Int) {
            (launched.last().get().delegate.currentNavDestination as SettingsFragment).row("Appearance").performClick()
            // The position is used both as the row index and as its id. As the assertions show, 0
            // is light, 1 is dark and 2 follows the system.
            latestDialog().listView.performItemClick(null, theme, theme.toLong())
            idle()
        }
        // The finally block resets the default night mode, so later tests start from unspecified
        // even if an assertion fails.
        try {
            choose(1)
            assertEquals(Configuration.UI_MODE_NIGHT_YES, night())
            choose(0)
            assertEquals(Configuration.UI_MODE_NIGHT_NO, night())
            // System default: the system turning dark turns the app dark.
            choose(2)
            // Changing the qualifiers alone does not reach the running activity, so the new
            // configuration is handed to it as a configuration change.
            RuntimeEnvironment.setQualifiers("+night")
            launched.last().configurationChange(RuntimeEnvironment.getApplication().resources.configuration)
            idle()
            assertEquals(Configuration.UI_MODE_NIGHT_YES, night())

            // A restart in a light system: the new process has no mode until the launcher applies the stored Dark.
            choose(1)
            // Destroys every screen and empties launched, so the next launch is the only screen,
            // as after a new process.
            launched.onEach { it.pause().stop().destroy() }.clear()
            // Clears the app-wide mode that the earlier choice applied, so only the stored choice
            // can make the next screen dark.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            RuntimeEnvironment.setQualifiers("+notnight")
            launch()
            idle()
            // Both the default mode and the system are light at this point, so dark can only come
            // from the stored choice.
            assertEquals(Configuration.UI_MODE_NIGHT_YES, night())
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        }
    }

    @Test
    fun theChosenSwipeActionIsStoredAndShownOnTheSwipePage() {
        val (activity, settings) = openSettings()
        settings.row("Imbox swiping").performClick()
        idle()
        val swipe = activity.delegate.currentNavDestination as SettingsSwipeActionsFragment

        // Opens the chooser for the right swipe.
        swipe.requireView().findViewById<android.view.View>(com.evberio.hey.library.resources.R.id.swipe_right_layout).performClick()
        // Index 1 of the right-swipe list, which the assertion maps to REPLY_LATER.
        latestDialog().listView.performItemClick(null, 1, 1L)
        idle()

        assertEquals(com.evberio.hey.library.origin.helpers.SwipeAction.REPLY_LATER, koin.get<PersistentPrefs>().rightSwipeAction)
        // The left swipe is untouched and keeps SEEN_UNSEEN.
        assertEquals(com.evberio.hey.library.origin.helpers.SwipeAction.SEEN_UNSEEN, koin.get<PersistentPrefs>().leftSwipeAction)
        // kept: prefs opened afresh, as after a restart, read the choice back
        assertEquals(com.evberio.hey.library.origin.helpers.SwipeAction.REPLY_LATER, PersistentPrefs(activity, koin.get()).rightSwipeAction)
        // The page's own label for the right swipe shows the new choice.
        val right = swipe.requireView().findViewById<TextView>(com.evberio.hey.library.resources.R.id.current_swipe_right)
        assertEquals("Reply Later", right.text.toString())
    }

    @Test
    fun logOutRevokesTheTokenOnTheServerAndGoesToTheStartScreen() {
        // Captured before logout, because the sign-out clears it from the session.
        val token = session.authentication.accessToken!!
        // A cookie of the stage that carries a session token (an expired one keeps its name, with no value, in the test host).
        fun webSession() = CookieManager.getInstance().getCookie(server.url).orEmpty().takeIf { Regex("session_token=[^;]").containsMatchIn(it) }
        // Kept so the same cookie can be sent to the server again after logout.
        val cookie = webSession()!!
        val (activity, settings) = openSettings()

        settings.row("Log out").performClick()
        // The positive button confirms the logout.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls until the session no longer holds an access token.
        waitUntil(10_000, "the sign-out") { !session.authentication.hasAccessToken }
        idle()

        // After logout, no cookie with a session token value is left for the server.
        assertEquals(null, webSession())
        val identity = Request.Builder().url("${server.url}/identity.json").header("Authorization", "Bearer $token").build()
        // Both the old bearer token and the old cookie must now get a 401. This shows the logout
        // ended the session on the server, not only in the app.
        assertEquals(401, OkHttpClient().newCall(identity).execute().use { it.code })
        val imbox = Request.Builder().url("${server.url}/imbox").header("Cookie", cookie).build()
        assertEquals(401, OkHttpClient().newCall(imbox).execute().use { it.code })
        // Logout starts StartActivity and finishes the current screen.
        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theUpdateRowShowsWhenThePathConfigurationNamesANewerVersion() {
        val (_, current) = openSettings()
        assertFalse("An app update is available" in current.texts())

        // Sets app_latest_version_code in the path configuration's settings before navigating, so
        // this render sees a value that the first render did not have.
        val (_, settings) = openSettings { it.delegate.currentSessionNavHostFragment.session.pathConfiguration.settings["app_latest_version_code"] = "246" }
        assertTrue("An app update is available" in settings.texts())
    }

    @Test
    fun theAccountSettingsRowOpensThePageOfTheIdentitysAccounts() {
        // Gives the server a second account for the identity, so the accounts page should list
        // two.
        user.otherAccounts += "Ada at work"
        val (activity, settings) = openSettings()

        settings.row("Account Settings").performClick()
        idle()

        val page = activity.delegate.currentNavDestination as WebFragment
        assertEquals("${server.url}/accounts", page.location)
        // The whole page is the assertion's message, so a failure shows what was actually listed.
        val listed = webPage(page.location)
        assertTrue(listed, "<p>Ada: active</p>" in listed && "<p>Ada at work: active</p>" in listed)
    }

    @Test
    fun theSystemInfoDialogNamesTheDeviceAndItsAndroidVersion() {
        val (_, settings) = openSettings()

        settings.row("System compatibility info").performClick()
        val texts = views(latestDialog().window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }

        // The device line starts with Build's manufacturer and model, and the list of texts is the
        // failure message.
        assertTrue(texts.toString(), texts.any { it.startsWith("${Build.MANUFACTURER} ${Build.MODEL}\nHEY 1.31.0 (245)") })
        assertTrue(texts.toString(), "Android version: ${Build.VERSION.SDK_INT}" in texts)
    }

    @Test
    fun devAccessRefusesAWrongPassword() {
        val activity = launch()
        activity.delegate.navigate("${server.url}/settings/dev/access")
        idle()
        val access = activity.delegate.currentNavDestination as SettingsDevAccessFragment

        access.binding.settingsPassword.setText("let me in")
        access.binding.settingsPasswordButton.performClick()
        idle()

        // The wrong password shows an error on the field's input layout.
        assertEquals("Wrong password", access.binding.settingsPasswordInputLayout.error)
        // The dev tools flag stays at false, the default passed to observe.
        assertEquals(false, runBlocking { koin.get<DevToolsUiFlowRepository>().observe(DevToolsUiFlowRepository.DEV_TOOLS_ENABLED_KEY, false).first() })
    }

    @Test
    fun aStageChosenOnTheStagePageIsTheOneTheAppsRequestsGoTo() {
        // A second server, which the app should switch to when the stage is saved.
        val other = MailServer().start()
        try {
            val activity = launch()
            activity.delegate.navigate("${server.url}/native/settings/stage")
            idle()
            val page = activity.delegate.currentNavDestination as SettingsStageFragment
            fun <V : android.view.View> view(id: Int) = page.requireView().findViewById<V>(id)

            // Leaving another stage puts the focus on the chosen stage's field, not the left one's.
            view<android.widget.RadioButton>(R.id.stage_alpha).isChecked = true
            view<android.widget.RadioButton>(R.id.stage_beta).isChecked = true
            assertTrue(view<android.view.View>(R.id.stage_beta_url).isFocused)
            view<android.widget.RadioButton>(R.id.stage_local_dev).isChecked = true
            view<TextView>(R.id.stage_local_dev_url).text = other.url.removePrefix("http://")
            view<android.view.View>(R.id.stage_save).performClick()
            idle()

            // The screens start over on the chosen stage, and the next launch loads its path configuration from there.
            assertEquals("${other.url}/imbox", activity.delegate.currentNavDestination!!.location)
            launch()
            // Polls the other server's request log for the path configuration fetch made by the
            // new launch.
            waitUntil(20_000, "the path configuration from the chosen stage") {
                "GET client_configurations/android_email_v9.json" in other.requests
            }
            // Both the signed-in session and a newly built SessionStore see the chosen stage's
            // URL.
            assertEquals(other.url, session.stage.url)
            assertEquals(other.url, SessionStore().stage.url)
        } finally {
            // The other server is closed in finally, so it does not outlive a failing test.
            other.close()
        }
    }

    @Test
    fun aStageSavedAgainIsNoChangeAndABlankUrlTakesItsKindsDefault() {
        val stages = SettingsStageViewModel()
        // A blank URL for STAGING returns true, meaning the stage changed, and sets the staging
        // default.
        assertTrue(stages.updateStage(" ", com.evberio.heyshared.library.models.stage.Stage.Type.STAGING))
        assertEquals(devtools.settings.StagingEnvironment.INSTANCE, session.stage)
        // Saving STAGING again with no URL returns false, because nothing changed.
        assertFalse(stages.updateStage(null, com.evberio.heyshared.library.models.stage.Stage.Type.STAGING))

        assertTrue(stages.updateStage("my-branch.example", com.evberio.heyshared.library.models.stage.Stage.Type.ALPHA))
        assertEquals("https://my-branch.example", session.stage.url)
        assertEquals("https://my-branch.example", stages.helper.stage.alphaUrl)
    }

    @Test
    fun theOfflinePageKeepsEachBoxsChoiceAndItsResetClearsTheStoredMail() {
        val (activity, settings) = openSettings()
        // The posting DAO from the signed-in identity's Koin scope, so its boxes are that
        // identity's offline store.
        val dao = session.koinScope.get<com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl>()
        fun boxes() = runBlocking(Dispatchers.IO) { dao.loadBoxes() }
        // Waits until a sync has stored at least one box.
        waitUntil(20_000, "the synced boxes") { boxes().isNotEmpty() }
        settings.row("Saved for offline").performClick()
        idle()
        val offline = activity.delegate.currentNavDestination as SettingsOfflineFragment
        // An offline row is the grandparent of its title's TextView.
        fun rowOf(title: String) = views(offline.requireView()).filterIsInstance<TextView>().first { it.text.toString() == title }.parent.parent as android.view.ViewGroup
        // The storage line measures the identity's own database, which the synced boxes fill.
        val storage = views(offline.requireView()).filterIsInstance<TextView>().first { it.text.startsWith("The offline database is currently using") }
        // The synced boxes give the database a size above zero.
        assertFalse(storage.text.endsWith(" 0.0 KB"))

        // Each row has exactly one switch. Tapping Reply Later's switch turns that box's download
        // off.
        views(rowOf("Reply Later")).filterIsInstance<androidx.appcompat.widget.SwitchCompat>().single().performClick()
        val prefs = session.koinScope.get<com.evberio.hey.library.origin.feature.prefs.OfflinePrefs>()
        // Only the toggled box changes, and the imbox stays on.
        assertFalse(prefs.downloadLaterbox)
        assertTrue(prefs.downloadImbox)
        // A new OfflinePrefs for the same scope reads the stored off value.
        assertFalse(com.evberio.hey.library.origin.feature.prefs.OfflinePrefs(activity, session.koinScope.id, koin.get()).downloadLaterbox)

        // A page saved for offline reading, as the web screens save one.
        val saved = koin.get<com.evberio.hey.library.origin.feature.offline.OfflineRepository>()
        val url = "${server.url}/saved/page"
        val page = android.webkit.WebResourceResponse("text/html", "utf-8", 200, "OK", emptyMap(), "<p>Hi</p>".byteInputStream())
        // cacheResponseBody returns the file holding the page's body. !! fails the test if it
        // returns null.
        val file = saved.cacheResponseBody(url, page)!!
        runBlocking(Dispatchers.IO) { saved.saveResponseRecord(url, null, page, file) }

        rowOf("Reset Offline Database").performClick()
        // The positive button confirms the reset.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The reset empties the stored boxes.
        waitUntil(20_000, "the cleared boxes") { boxes().isEmpty() }
        // A sync may fill the boxes again meanwhile, so the saved page is waited for on its own.
        waitUntil(20_000, "the cleared saved page") { runBlocking(Dispatchers.IO) { saved.findResponse(url) } == null && !file.exists() }
    }

    @Test
    fun theDeviceContactsPageAsksForThePermissionAndShowsItOnceGranted() {
        val (activity, settings) = openSettings()
        settings.row("Device contacts").performClick()
        idle()
        val contacts = activity.delegate.currentNavDestination as SettingsDeviceContactsFragment
        // Without the permission, the page offers the request button.
        assertEquals(android.view.View.VISIBLE, contacts.binding.requestPermissionsButton.visibility)

        // Robolectric answers the request as refused: the page still offers it.
        contacts.binding.requestPermissionsButton.performClick()
        idle()
        // The request asks only for READ_CONTACTS.
        assertEquals(listOf(android.Manifest.permission.READ_CONTACTS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(android.view.View.VISIBLE, contacts.binding.requestPermissionsButton.visibility)

        // Granting the permission directly and tapping again takes the page to its allowed state.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        contacts.binding.requestPermissionsButton.performClick()
        idle()
        assertEquals(android.view.View.GONE, contacts.binding.requestPermissionsButton.visibility)
        assertEquals(android.view.View.VISIBLE, contacts.binding.permissionsAllowedLayout.visibility)
        contacts.binding.appSettingsButton.performClick()
        // The app settings button opens the system's details page for this package.
        val appSettings = shadowOf(activity).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.action)
        // The data URI uses the package: scheme followed by the app's package name.
        assertEquals("package:${activity.packageName}", appSettings.dataString)
    }

    /**
     * Safe calls all the way through, so tapping a node that does not exist does nothing and
     * returns null. openDevTools relies on this while it polls.
     */
    private fun tap(activity: MainActivity, text: String) =
        composeNode(activity, text)?.config?.get(SemanticsActions.OnClick)?.action?.invoke()

    /** Opens the dev tools overlay from its deep link, in the activity that the package manager resolves it to, and its panel. */
    private fun openDevTools(): MainActivity {
        // A browsable VIEW deep link. It is resolved through the package manager to check that the
        // manifest routes it to MainActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/internal/devtools/enable?key=DEVTOOLS_KEY_PLACEHOLDER"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(MainActivity::class.java.name, resolved.name)
        // setClassName makes the launch explicit on the resolved component.
        val activity = launch(link.setClassName(resolved.packageName, resolved.name))
        // The first tap on the edge button marks the intro as shown, the next opens the panel. Each
        // tap gets half a second of the app's clock to show, so that a slow frame isn't tapped shut.
        var turns = 0
        waitUntil(20_000, "the opened panel") {
            idle()
            // A tap fires when turns is 0, 50, 100 and so on, that is on every 50th poll. Polling
            // stops once a Minimize node exists, which marks the open panel.
            composeNode(activity, "Minimize") != null || run { if (turns++ % 50 == 0) tap(activity, "Dev tools"); false }
        }
        return activity
    }

    @Test
    fun theOverlaysLogsPanelListsTheLoggedLinesThatItsSearchKeeps() {
        ClogLogger.d("Network", "request sent")
        ClogLogger.d("Sync", "box synced")
        // Waits until at least two lines are stored before the overlay opens.
        waitUntil(10_000, "the stored lines") { stored().size >= 2 }
        val activity = openDevTools()
        // Opens the logs panel from the overlay.
        tap(activity, "View logs")
        // The panel's own view model, which koinViewModel gives the overlay in this activity.
        val logs = activity.getViewModel<LogsViewModel>()
        // Keeps only what follows the first "]: " in each entry, which is the logged message.
        fun listed() = logs.state.value.entries.map { it.message.text.text.substringAfter("]: ") }

        waitUntil(20_000, "the listed lines") { idle(); listed().containsAll(listOf("request sent", "box synced")) }
        // The search field is the first node that accepts SetText.
        val search = composeNodes(activity).first { SemanticsActions.SetText in it.config }
        search.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Network"))
        // Searching for Network keeps the line tagged Network and drops the one tagged Sync.
        waitUntil(20_000, "the searched lines") { idle(); "request sent" in listed() && "box synced" !in listed() }
    }

    @Test
    fun theDevToolsLinkOpensTheOverlayWhosePanelFlipsASetting() {
        val activity = openDevTools()
        // Tapping the row flips the setting it shows as false.
        tap(activity, "HighlightWebViewsValue: false")
        val highlight = koin.get<com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingRepository>()
        // Polls until the setting is stored as enabled.
        waitUntil(20_000, "the stored setting") { runBlocking { highlight.observe().first().enabled } }
    }

    @Test
    fun theLoggedLinesAreExportedToAFileOfferedToOtherApps() {
        ClogLogger.d("Sync", "box synced")
        waitUntil(10_000, "the stored line") { stored().isNotEmpty() }
        val (activity, settings) = openSettings()

        settings.row("Provide Support with debug logs").performClick()
        // The positive button confirms the export.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val app = shadowOf(activity.application)
        var chooser: Intent? = null
        // nextStartedActivity takes one intent off the queue on each call, so a chooser, once
        // found, is kept and any other intent is skipped.
        waitUntil(10_000, "the share sheet") {
            chooser = chooser ?: app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }

        // The chooser wraps the send intent, whose stream extra is the exported file's content
        // URI.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.evberio.hey.logfileprovider", uri.authority)
        // The export is written under the cache directory, in logs/hey-logs.txt.
        val text = File(activity.cacheDir, "logs/hey-logs.txt").readText()
        // An exported line reads "> ", two fields without spaces, the level letter D, the tag in
        // brackets and then the message.
        assertTrue(text, Regex("> \\S+ \\S+ D \\[Sync]: box synced").containsMatchIn(text))
    }

    @Test
    fun theLogsScreenListsTheStoredLines() {
        ClogLogger.d("Sync", "box synced")
        // Waits on the logs repository's own store rather than on the database.
        waitUntil(10_000, "the stored line") { koin.get<SettingsLogsRepository>().logStore.value.entries.any { it.message == "box synced" } }
        val activity = launch()
        activity.delegate.navigate("${server.url}/native/settings/logs")
        idle()

        val logs = activity.delegate.currentNavDestination as SettingsLogsFragment
        // Tall enough for every row to be bound, however many lines earlier tests' syncs stored.
        layOutLists(logs.requireView(), 1_000_000)
        val lines = views(logs.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        // matches needs the whole row text to fit the pattern, not just part of it.
        assertTrue(lines.toString(), lines.any { Regex("> \\S+ \\S+ D \\[Sync]: box synced").matches(it) })
    }

    @Test
    fun theLogFilterKeepsTheLevelAndAboveAndSearchesTheChosenField() {
        ClogLogger.d("Network", "request sent")
        // Logged at level E so the level filter has something above D to keep.
        ClogLogger.log(ClogLevel.E, "Sync", ClogTelemetry.Default, "network down", null)
        waitUntil(10_000, "the stored lines") { stored().size >= 2 }

        // Other lines (a box sync still running from an earlier test) may be stored too: only this test's own count.
        fun messages(level: ClogLevel, search: String?, target: SearchTarget) =
            stored(level, search, target).map { it.message }.filter { it == "request sent" || it == "network down" }
        val warningsAndAbove = messages(ClogLevel.W, null, SearchTarget.TagAndMessage)
        // W and above keeps the E line and drops the D line.
        assertTrue(warningsAndAbove.toString(), "network down" in warningsAndAbove && "request sent" !in warningsAndAbove)
        // With TagAndMessage, "etwork" matches one line's Network tag and the other line's network
        // message.
        assertEquals(setOf("request sent", "network down"), messages(ClogLevel.V, "etwork", SearchTarget.TagAndMessage).toSet())
        // A tag search finds only the Network-tagged line. The other line's message contains
        // network but is not searched.
        assertEquals(listOf("request sent"), messages(ClogLevel.V, "Network", SearchTarget.Tag))
        // A message search finds only "network down", because "request sent" has network only in
        // its tag.
        assertEquals(listOf("network down"), messages(ClogLevel.V, "network", SearchTarget.Message))
        // At level E, the D line is filtered out before the search is applied.
        assertTrue(messages(ClogLevel.E, "request", SearchTarget.Message).isEmpty())
    }

    @Test
    fun anAutoReplyThatIsOnShowsInSettingsAndTheSwitcherAndBothOpenItsPage() {
        // Turns the user's automatic replies on at the server.
        user.autoResponder = true
        // With a further account, the Imbox's avatar opens the identity switcher (else settings).
        user.otherAccounts += "Ada at work"
        val activity = launch()
        val page = "${server.url}/my/auto_responders"
        fun opened() = (activity.delegate.currentNavDestination as WebFragment).location
        waitUntil(20_000, "the Imbox and the identity") {
            // Also waits for the session's identity, which the switcher and the settings row both
            // need.
            idle(); activity.delegate.currentNavDestination is InboxFragment && session.identity != null
        }
        val toolbar = (activity.delegate.currentNavDestination as InboxFragment).inboxBinding.header.toolbar
        // The avatar button sits in the action view of the toolbar's menu item.
        toolbar.menu.findItem(R.id.menu_me).actionView!!.findViewById<android.view.View>(R.id.avatar_button).performClick()
        idle()
        val switcher = (activity.delegate.currentNavDestination as IdentitySwitcherFragment).requireView()
        // Laid out by hand so the switcher's texts are bound and found.
        switcher.measure(0, 0); switcher.layout(0, 0, 1000, 3000)
        (views(switcher).filterIsInstance<TextView>().first { it.text.toString() == "Automatic replies are ON for Ada" }.parent as android.view.View).performClick()
        idle()
        // The switcher's notice opens the automatic replies page.
        assertEquals(page, opened())

        activity.delegate.navigate("${server.url}/native/settings")
        idle()
        (activity.delegate.currentNavDestination as SettingsFragment).row("Automatic replies are ON for ada@example.com").performClick()
        idle()
        assertEquals(page, opened())
        // The page as the WebView loads it, with its cookies.
        val text = webPage(page)
        // The page's content, as loaded with the web session's cookies, must state that replies
        // are on.
        assertTrue(text, "Automatic replies are on for ada@example.com" in text)
    }
}
