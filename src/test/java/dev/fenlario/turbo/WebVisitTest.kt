/*
 * Drives a web destination's visits through the Turbo session under Robolectric, standing in for
 * both the WebView and the page's JavaScript adapter. Setup starts the test activity on
 * "$BASE/topics/1". `bootPage` then plays the page finishing and the adapter reporting ready, in
 * that order. Later visits are proposed through `visitProposedToLocation` and reported back
 * through `visitStarted`, `visitCompleted` or the failure callbacks. The checks cover what each
 * destination recorded and which script the WebView last ran. Across visits the one shared WebView
 * moves into the current destination's view and is not reloaded.
 */
package dev.fenlario.turbo

import dev.fenlario.testing.BASE
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.TestWebDestination
import dev.fenlario.testing.idleMain
import dev.fenlario.turbo.errors.HttpError
import dev.fenlario.turbo.errors.LoadError
import dev.fenlario.turbo.session.TurboSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A web destination's visits through the session: the cold boot loads the page into the WebView, the
 * page's adapter reports back through the session's JavaScript interface (called here as the page would).
 */
@RunWith(RobolectricTestRunner::class)
class WebVisitTest {
    private lateinit var activity: TestActivity
    private lateinit var session: TurboSession

    @Before
    fun startOnAPage() {
        // `TestNavConfig` holds static state, so it is reset before `startLocation` is set and
        // again in teardown, so that no test sees another's settings.
        TestNavConfig.reset()
        TestNavConfig.startLocation = "$BASE/topics/1"
        // `setup()` takes the activity through create, start and resume; idling the main looper
        // afterwards runs the navigation it posted.
        activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        idleMain()
        session = activity.navHost.session
    }

    @After
    fun tearDown() {
        TestNavConfig.reset()
        stopKoin()
    }

    /**
     * The cast fails if the current destination is not a `TestWebDestination`.
     */
    private val current: TestWebDestination
        get() = activity.delegate.currentNavDestination as TestWebDestination

    /**
     * The value is "" when no script has run yet, so `contains` and `startsWith` checks never meet
     * null.
     */
    private val lastScript: String
        get() = shadowOf(session.webView).lastEvaluatedJavascript.orEmpty()

    /**
     * The page must report finishing before `turboIsReady(true)`, which completes the cold boot.
     * Idling then delivers the callbacks the session posted to the destination.
     */
    private fun bootPage() {
        shadowOf(session.webView).webViewClient.onPageFinished(session.webView, "$BASE/topics/1")
        session.turboIsReady(true)
        idleMain()
    }

    @Test
    fun theFirstVisitLoadsThePageAndCompletesWhenTheAdapterIsReady() {
        val first = current
        assertEquals("$BASE/topics/1", shadowOf(session.webView).lastLoadedUrl)
        // The WebView sits three parents below the destination's TurboView, which shows it was
        // attached to the first destination.
        assertSame("the WebView is in the destination's view", first.turboView, session.webView.parent?.parent?.parent)
        // Before `bootPage`, the URL was loaded but the adapter has not reported, so the session
        // is still cold booting.
        assertTrue(session.isColdBooting)

        bootPage()

        assertTrue(lastScript.contains("window.turboNative") || lastScript.contains("visitRenderedForColdBoot"))
        assertTrue(session.isReady)
        assertEquals(listOf("$BASE/topics/1"), first.coldBootsCompleted)
        assertEquals(listOf("$BASE/topics/1"), first.visitsCompleted)
        assertFalse("progress is removed", first.turboView!!.isShowingProgress)
    }

    @Test
    fun aLinkTappedInThePageIsVisitedInANewDestinationWithoutReloading() {
        val first = current
        bootPage()

        // The options JSON carries the visit action; "advance" opens a new destination instead of
        // replacing the current one.
        session.visitProposedToLocation("$BASE/topics/2", """{"action":"advance"}""")
        idleMain()

        val second = current
        assertNotSame(first, second)
        assertEquals("$BASE/topics/2", second.location)
        // The last loaded URL is still topics/1, so the WebView was not reloaded; the visit went
        // to the page as the script checked next.
        assertEquals("$BASE/topics/1", shadowOf(session.webView).lastLoadedUrl)
        assertTrue(lastScript, lastScript.startsWith("turboNative.visitLocationWithOptionsAndRestorationIdentifier(\"$BASE/topics/2\""))
        assertSame(second.turboView, session.webView.parent?.parent?.parent)

        // The page reports the visit's start and completion, with its identifiers, through the
        // session's interface; only then does the destination record it.
        session.visitStarted("visit-2", false, "$BASE/topics/2")
        session.visitCompleted("visit-2", "restore-2")
        assertEquals(listOf("$BASE/topics/2"), second.visitsCompleted)
        assertEquals("$BASE/topics/2", session.webView.url)
    }

    @Test
    fun anHttpErrorOfTheVisitShowsTheErrorView() {
        bootPage()
        // Options with no action still open a new destination, as in the replace test.
        session.visitProposedToLocation("$BASE/topics/3", "{}")
        idleMain()
        val destination = current

        session.visitStarted("visit-3", false, "$BASE/topics/3")
        // A 401 status is mapped to `HttpError.ClientError.Unauthorized`, and the destination
        // shows its error view.
        session.visitRequestFailedWithStatusCode("visit-3", false, 401)

        assertEquals(listOf(HttpError.ClientError.Unauthorized), destination.errors)
        assertTrue(destination.turboView!!.isShowingError)
    }

    @Test
    fun thePageZoomReachesTheDestination() {
        bootPage()
        // A scale change from 1 to 1.5 reaches the current destination as the single zoom 1.5.
        shadowOf(session.webView).webViewClient.onScaleChanged(session.webView, 1f, 1.5f)
        assertEquals(listOf(1.5f), current.zooms)
    }

    @Test
    fun aPageWithoutTheAdapterIsALoadError() {
        val destination = current
        // Without `bootPage`, the adapter reports that it failed to load. This gives
        // `LoadError.NotPresent` and leaves the session not ready.
        session.turboFailedToLoad()
        assertEquals(listOf(LoadError.NotPresent), destination.errors)
        assertFalse(session.isReady)
    }

    @Test
    fun aReplaceProposalReplacesTheCurrentDestination() {
        bootPage()
        session.visitProposedToLocation("$BASE/topics/4", "{}")
        idleMain()
        // "replace" swaps out topics/4, so the new current destination's previous location is
        // topics/1, the one below the replaced entry.
        session.visitProposedToLocation("$BASE/topics/5", """{"action":"replace"}""")
        idleMain()

        assertEquals("$BASE/topics/5", current.location)
        assertEquals("$BASE/topics/1", current.previousLocation)
    }
}
