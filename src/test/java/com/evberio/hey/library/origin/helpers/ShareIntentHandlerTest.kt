/*
 * Checks how ShareIntentHandler turns incoming intents into navigation on a TestActivity. Shares
 * and mailto go to the composer at $BASE/messages/new with their data in its arguments, links on
 * the stage's host open their page, and a notification for another identity switches to it.
 * Intents the handler does not take are passed on. The handler is resolved from Koin with the
 * activity's delegate as its parameter, after the session's stage is set to LocalNgrok(BASE) so
 * that built URLs use BASE. Most tests feed intents through deliver, as the activity would; the
 * last test calls handler.handle directly to read its result.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.identity.IdentityRepository
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.models.build.HeyApp
import com.evberio.shared.library.androidx.intents.IntentDispatcher
import com.evberio.shared.library.androidx.intents.IntentHandler
import dev.fenlario.testing.BASE
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestComposerDestination
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.idleMain
import devtools.settings.LocalNgrok
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.IdentitySwitcher

@RunWith(RobolectricTestRunner::class)
class ShareIntentHandlerTest {
    /**
     * Both properties are getters, so each read resolves from the Koin context that is current
     * now, not from one that was stopped after an earlier test.
     */
    private val koin get() = GlobalContext.get()
    private val session get() = koin.get<IdentitySwitcher>() as SessionStore
    private lateinit var activity: TestActivity
    private lateinit var handler: ShareIntentHandler

    @Before
    fun startAtInbox() {
        // Clears static settings that another test may have left behind, before the activity reads
        // them.
        TestNavConfig.reset()
        activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        idleMain()
        // The stage is set before the handler is resolved, so the locations asserted below are
        // built on BASE.
        session.stage = LocalNgrok(BASE)
        // parametersOf hands the activity's delegate to the Koin definition that builds the
        // handler.
        handler = koin.get { parametersOf(activity.delegate) }
    }

    @After
    fun tearDown() = stopKoin()

    /** The intent as the activity hands it on: held until resume, then given to the handler. */
    private fun deliver(intent: Intent) {
        // A new dispatcher per delivery, so nothing queued by an earlier delivery carries over.
        IntentDispatcher().apply {
            handlers = listOf(handler)
            handle(intent)
            onResume()
        }
        idleMain()
    }

    /**
     * Each read returns whatever destination is current after the latest delivery.
     */
    private val shown get() = activity.delegate.currentNavDestination!!

    @Test
    fun sharedTextOpensTheComposerWithIt() {
        deliver(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at noon"))

        assertTrue(shown is TestComposerDestination)
        assertEquals("$BASE/messages/new", shown.location)
        assertEquals("See you at noon", shown.fragment.requireArguments().getString("text"))
        // Only the presence of this key is checked, not its value.
        assertTrue(shown.fragment.requireArguments().containsKey("origin_intent_handler"))
    }

    @Test
    fun sharedFilesTravelToTheComposer() {
        val photo = Uri.parse("content://files.example/photo.jpg")
        val scan = Uri.parse("content://files.example/scan.pdf")

        deliver(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, photo))
        assertEquals("$BASE/messages/new", shown.location)
        // A single shared file arrives under "stream".
        assertEquals(photo, shown.fragment.requireArguments().get("stream"))

        // ACTION_SEND_MULTIPLE puts the list under "streamMultiple". The null check that follows
        // shows that the arguments now shown carry no single "stream" from the earlier delivery.
        deliver(Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(photo, scan)))
        assertEquals(listOf(photo, scan), shown.fragment.requireArguments().get("streamMultiple"))
        assertNull(shown.fragment.requireArguments().get("stream"))
    }

    @Test
    fun recipientsOpenTheComposerWithTheirMailto() {
        deliver(
            Intent(Intent.ACTION_SENDTO)
                .putExtra(Intent.EXTRA_EMAIL, arrayOf("bo@example.com", "cy@example.com"))
                .putExtra(Intent.EXTRA_SUBJECT, "Lunch?")
        )
        // The expected location comes from the app's own LinkResolver. Both recipients are
        // comma-joined into one mailto, and the subject's "?" is encoded as %3F.
        assertEquals(koin.get<app.navigation.maps.LinkResolver>().buildMailtoUrl("mailto:bo@example.com,cy@example.com?subject=Lunch%3F"), shown.location)

        // Without a subject the mailto carries none.
        deliver(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_EMAIL, arrayOf("bo@example.com")))
        // Plain ACTION_SEND with recipients is handled too, and the mailto query parameter holds
        // the single address with no subject part.
        assertEquals("mailto:bo@example.com", Uri.parse(shown.location).getQueryParameter("mailto"))
    }

    @Test
    fun aMailtoLinkOpensTheComposerForItsAddress() {
        deliver(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:bo@example.com")))

        assertTrue(shown is TestComposerDestination)
        // A mailto data URI becomes a to parameter, with @ encoded as %40.
        assertEquals("$BASE/messages/new?to=bo%40example.com", shown.location)
    }

    @Test
    fun aLinkOnThisHostOpensItsPage() {
        deliver(Intent(Intent.ACTION_VIEW, Uri.parse("$BASE/topics/7")))

        assertEquals("$BASE/topics/7", shown.location)
        // navigatedTo holds exactly one entry, so the link caused a single navigation.
        assertEquals(listOf("$BASE/topics/7"), activity.navigatedTo)
    }

    @Test
    fun aNotificationForAnotherIdentitySwitchesToIt() {
        // Two identities are registered under scopes 1 and 2, and the session starts on identity
        // 1.
        val ada = Identity(1, "Ada", "", null, accounts = emptyList(), iconUrl = null)
        val bo = Identity(2, "Bo", "", null, accounts = emptyList(), iconUrl = null)
        val identities = koin.get<IdentityRepository>()
        koin.get<PersistentPrefs>().identityScopes = listOf(1, 2)
        identities.getScope(1).get<IdentityPrefs>().setIdentity(ada)
        identities.getScope(2).get<IdentityPrefs>().setIdentity(bo)
        session.identity = ada

        // notificationIdentityId is passed as a Long, and 2 is not the session's current identity,
        // so this delivery triggers a switch.
        deliver(Intent().putExtra("url", "$BASE/topics/9").putExtra("notificationIdentityId", 2L))

        assertEquals(bo, session.identity)
        // getContentIfNotHandled consumes the event. The non-null assertion fails if nothing was
        // posted or if it was already handled.
        val switched = session.switchEvents.value!!.getContentIfNotHandled()!!
        assertEquals(2, switched.identityScope)
        assertEquals("$BASE/topics/9", switched.destinationUrl)
        // The page opens in the other identity, not in this one's nav host.
        assertEquals("$BASE/imbox", shown.location)

        // A notification of the current identity opens the page here.
        deliver(Intent().putExtra("url", "$BASE/topics/9").putExtra("notificationIdentityId", 2L))
        // Identity 2 is now current, so the same intent navigates in this activity's nav host.
        assertEquals("$BASE/topics/9", shown.location)
    }

    @Test
    fun anotherAppsLinkAndOtherIntentsPassOn() {
        val calendarLink = Uri.parse("$BASE/calendar/events/3")
        // Registers an activity in the Calendar app's package that resolves this link, so the
        // handler sees another app able to open it.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, calendarLink).setPackage(HeyApp.Calendar.packageName),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply {
                    packageName = HeyApp.Calendar.packageName
                    name = "CalendarActivity"
                }
            },
        )

        for (intent in listOf(
            Intent(Intent.ACTION_VIEW, calendarLink),
            Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/page")),
            Intent(Intent.ACTION_MAIN),
        )) {
            // The intent's string is the assertion message, naming which of the three intents was
            // not passed on.
            assertEquals(intent.toString(), IntentHandler.Result.ContinueProcessing, handler.handle(intent))
        }
        idleMain()
        // None of the three intents changed the screen, which is still the start page.
        assertEquals("$BASE/imbox", shown.location)
    }
}
