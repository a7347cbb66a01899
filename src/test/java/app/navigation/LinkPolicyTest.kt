/*
 * Calls shouldNavigateTo on the inbox destination of a Robolectric-built TestActivity and checks,
 * for each kind of link, whether it is visited in place, rerouted to the composer, handed to
 * another activity or stopped. A true result means the link is visited as is. With false, the
 * tests tell the outcomes apart through the nav host's current destination and the activity's next
 * started intent. TestNavConfig is shared global state, so it is reset before and after each test,
 * and Koin's global context is stopped after each one.
 */
package app.navigation

import android.content.Intent
import dev.fenlario.testing.BASE
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestBoxDestination
import dev.fenlario.testing.TestComposerDestination
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.idleMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The link policy of BridgeNavDestination (shouldNavigateTo) on the inbox screen of a nav host. */
@RunWith(RobolectricTestRunner::class)
class LinkPolicyTest {
    private lateinit var activity: TestActivity

    @Before
    fun startAtInbox() {
        TestNavConfig.reset()
        activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // Runs pending main-looper work so the start destination is in place before any test reads
        // it.
        idleMain()
    }

    @After
    fun reset() {
        TestNavConfig.reset()
        stopKoin()
    }

    private val inbox: TestBoxDestination
        get() = activity.navHost.currentNavDestination as TestBoxDestination

    @Test
    fun aSameHostLinkIsVisitedInTheApp() {
        // A same-host link returns true and starts no activity.
        assertTrue(inbox.shouldNavigateTo("$BASE/topics/42"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aMailtoLinkOpensTheComposerWithTheAddress() {
        // The address is percent-encoded into the composer location's to parameter, with the @
        // becoming %40.
        val handledInPlace = inbox.shouldNavigateTo("mailto:someone@example.com")
        // The composer only becomes current after pending main-looper work runs.
        idleMain()

        assertFalse("the mailto location itself is not visited", handledInPlace)
        val composer = activity.navHost.currentNavDestination
        assertTrue("the composer is shown, not $composer", composer is TestComposerDestination)
        assertEquals("$BASE/messages/new?to=someone%40example.com", (composer as TestComposerDestination).location)
        assertEquals(listOf("$BASE/messages/new?to=someone%40example.com"), activity.navigatedTo)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aBareEmailAddressIsTreatedAsMailto() {
        assertFalse(inbox.shouldNavigateTo("someone@example.com"))
        idleMain()
        assertEquals("$BASE/messages/new?to=someone%40example.com", (activity.navHost.currentNavDestination as TestComposerDestination).location)
    }

    @Test
    fun anExternalLinkOpensInACustomTab() {
        // A foreign host is opened as ACTION_VIEW carrying the session extra that marks a
        // custom-tab intent, and the inbox stays current.
        val url = "https://elsewhere.example.org/page?x=1"
        assertFalse(inbox.shouldNavigateTo(url))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertTrue("a custom tab", started.hasExtra("android.support.customtabs.extra.SESSION"))
        assertTrue(activity.navHost.currentNavDestination is TestBoxDestination)
    }

    @Test
    fun anExternalLinkOpensInTheBrowserInWebOnlyMode() {
        // With webOnlyMode set, the same kind of link goes out as a plain ACTION_VIEW without the
        // custom-tab extra.
        TestNavConfig.webOnlyMode = true
        val url = "https://elsewhere.example.org/page"
        assertFalse(inbox.shouldNavigateTo(url))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertFalse("a plain browser intent", started.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun aLinkTheAppCannotReadIsStopped() {
        assertFalse(inbox.shouldNavigateTo("hey://fragment/web"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.navHost.currentNavDestination is TestBoxDestination)
    }
}
