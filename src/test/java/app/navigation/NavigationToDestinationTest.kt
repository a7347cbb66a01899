/*
 * Checks that delegate.navigate sends each URL to the destination type the test path configuration
 * gives it, and that the back stack stays consistent. Each test starts at the inbox at BASE/imbox
 * and navigates. It then calls idleMain so the main looper runs the pending navigation work. After
 * that it reads the current destination, its location and previousLocation, the activity's
 * navigatedTo record, or the next started activity. previousLocation serves as the view of the
 * stack: it is null once the stack has been cleared to the start.
 */
package app.navigation

import androidx.activity.OnBackPressedDispatcher
import dev.fenlario.testing.BASE
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestBoxDestination
import dev.fenlario.testing.TestMainActivity
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.TestComposerDestination
import dev.fenlario.testing.TestSettingsDestination
import dev.fenlario.testing.TestSheetDestination
import dev.fenlario.testing.TestWebDestination
import dev.fenlario.testing.idleMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A URL navigated to from the activity reaches the destination the path configuration registers for it. */
@RunWith(RobolectricTestRunner::class)
class NavigationToDestinationTest {
    private lateinit var activity: TestActivity

    @Before
    fun startAtInbox() {
        TestNavConfig.reset()
        activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        idleMain()
    }

    @After
    fun tearDown() {
        TestNavConfig.reset()
        stopKoin()
    }

    /**
     * Back presses go through the activity's dispatcher, so its registered callbacks handle them.
     */
    private val back: OnBackPressedDispatcher get() = activity.onBackPressedDispatcher

    @Test
    fun theStartLocationShowsItsDestination() {
        val start = activity.delegate.currentNavDestination
        assertTrue(start is TestBoxDestination)
        // Every other test relies on this start: a TestBoxDestination at the inbox URL.
        assertEquals("$BASE/imbox", start!!.location)
    }

    @Test
    fun aUrlOpensTheFragmentRegisteredForIt() {
        // navigatedTo records only the locations navigate was asked for, here the settings URL and
        // not the start location.
        activity.delegate.navigate("$BASE/native/settings")
        idleMain()

        val shown = activity.delegate.currentNavDestination
        assertTrue("settings are shown, not $shown", shown is TestSettingsDestination)
        assertEquals("$BASE/native/settings", shown!!.location)
        assertEquals("$BASE/imbox", shown.previousLocation)
        assertEquals(listOf("$BASE/native/settings"), activity.navigatedTo)

        // Back returns to the inbox.
        back.onBackPressed()
        idleMain()
        assertTrue(activity.delegate.currentNavDestination is TestBoxDestination)
    }

    @Test
    fun aPageWithoutANativeScreenOpensTheWebScreen() {
        // A path with no native route falls back to the web destination.
        activity.delegate.navigate("$BASE/topics/7")
        idleMain()

        val shown = activity.delegate.currentNavDestination
        assertTrue(shown is TestWebDestination)
        assertEquals("$BASE/topics/7", shown!!.location)
        // Its page is loaded into the session's WebView.
        assertEquals("$BASE/topics/7", shadowOf(activity.navHost.session.webView).lastLoadedUrl)
    }

    @Test
    fun aUrlOfAnActivityStartsThatActivity() {
        // An activity route starts TestMainActivity, with the location in its location extra.
        activity.delegate.navigate("$BASE/activity/main")
        idleMain()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TestMainActivity::class.java.name, started.component?.className)
        assertEquals("$BASE/activity/main", started.getStringExtra("location"))
    }

    @Test
    fun navigatingToThePreviousLocationGoesBackAndToTheStartClearsTheStack() {
        // Trace: inbox, settings, topic 1, then settings again. Settings ends up with the inbox as
        // previousLocation, so the last step went back to the existing entry. The next two steps
        // go to topic 2 and then the inbox, and the inbox then has no previousLocation, so the
        // stack was cleared.
        activity.delegate.navigate("$BASE/native/settings")
        idleMain()
        activity.delegate.navigate("$BASE/topics/1")
        idleMain()
        activity.delegate.navigate("$BASE/native/settings")
        idleMain()
        assertTrue(activity.delegate.currentNavDestination is TestSettingsDestination)
        assertEquals("$BASE/imbox", activity.delegate.currentNavDestination!!.previousLocation)

        activity.delegate.navigate("$BASE/topics/2")
        idleMain()
        activity.delegate.navigate("$BASE/imbox")
        idleMain()
        val shown = activity.delegate.currentNavDestination
        assertTrue(shown is TestBoxDestination)
        assertEquals(null, shown!!.previousLocation)
    }

    @Test
    fun leavingAModalForAPageOutsideItDismissesTheModalAndOpensThePageBelow() {
        // messages/new opens as a modal composer. Navigating from it to a non-modal page takes the
        // modal off the stack, so the page's previousLocation is the inbox.
        activity.delegate.navigate("$BASE/messages/new")
        idleMain()
        val composer = activity.delegate.currentNavDestination
        assertTrue(composer is TestComposerDestination)

        composer!!.navigate("$BASE/topics/9")
        idleMain()

        val shown = activity.delegate.currentNavDestination
        assertTrue("the page is shown, not $shown", shown is TestWebDestination)
        assertEquals("$BASE/topics/9", shown!!.location)
        assertEquals("the modal is gone from the stack", "$BASE/imbox", shown.previousLocation)
    }

    @Test
    fun aSheetIsShownOverTheScreenAndItsCancelReachesTheScreenBelow() {
        val inbox = activity.delegate.currentNavDestination as TestBoxDestination
        // native/downloads opens as a sheet dialog over the inbox. The inbox captured before the
        // sheet opened must count one cancelled dialog after the sheet is dismissed.
        activity.delegate.navigate("$BASE/native/downloads")
        idleMain()

        val sheet = activity.delegate.currentNavDestination
        assertTrue("the sheet is on top, not $sheet", sheet is TestSheetDestination)
        assertTrue((sheet as TestSheetDestination).dialog!!.isShowing)

        sheet.dismiss()
        idleMain()
        assertTrue(activity.delegate.currentNavDestination is TestBoxDestination)
        assertEquals(1, inbox.dialogsCancelled)
    }
}
