/*
 * Checks that TimeZoneUpdater sends the device's time zone to the server user when it differs, and
 * leaves it alone when the offset matches or automatic updates are off. setUp makes Asia/Tokyo the
 * JVM default, and tearDown restores the zone captured at construction, since TimeZone.setDefault
 * affects the whole process.
 */
package com.evberio.hey.library.origin.helpers

import com.evberio.hey.library.origin.feature.timezone.DefaultTimezone
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.closeApp
import testing.launchSignedIn
import testing.signIn
import testing.useTestWorkManager
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class TimeZoneUpdaterTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * Captured when the instance is built, which is before setUp changes the default.
     */
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        useTestWorkManager()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(deviceZone)
        closeApp(server)
    }

    @Test
    fun aChangedTimeZoneIsSentToTheServerOnResume() {
        user.timeZone = "Europe/Lisbon"
        val controller = launchSignedIn(server, user)
        // waitUntil polls until the server user's zone matches or the 10_000 limit passes, since
        // the update happens asynchronously.
        waitUntil(10_000, "the time zone on the server") { user.timeZone == "Asia/Tokyo" }
        assertEquals("Japan Standard Time", user.timeZoneName)

        // Moved again while the app was in the background: the next resume sends it.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // Pausing and resuming the activity is what triggers the second check.
        controller.pause().resume()
        waitUntil(10_000, "the new time zone on the server") { user.timeZone == "America/New_York" }
    }

    @Test
    fun theTimeZoneStaysWhenItsOffsetIsTheSameOrUpdatesAreOff() {
        signIn(server, user.email, user.password)
        val updater = GlobalContext.get().get<TimeZoneUpdater>()

        // Asia/Seoul and Asia/Tokyo share the same UTC+9 offset, so no update is made and
        // DefaultTimezone.instance is returned.
        user.timeZone = "Asia/Seoul"
        assertEquals(DefaultTimezone.instance, runBlocking { updater.checkForTimeZoneChange() })
        user.timeZone = "Europe/Lisbon"
        // Here the zones do differ, but automatic time zone updates are off.
        user.autoTimeZone = false
        assertEquals(DefaultTimezone.instance, runBlocking { updater.checkForTimeZoneChange() })

        // No PUT reached the server, so neither check sent an update.
        assertTrue(server.requests.none { it.startsWith("PUT") })
        assertEquals("Europe/Lisbon", user.timeZone)
    }
}
