/*
 * Signs Ada in to a local mail server and checks that registering the device stores a push token
 * and posts the device to the server. The test polls the stored token for up to about ten seconds
 * (100 rounds of idling the main looper and sleeping 100 ms), then reads the server's record,
 * which is keyed by that token.
 */
package com.evberio.hey.library.origin.feature.notifications

import android.os.Looper
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class NotificationsHelperTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    @Test
    fun registerDevicePostsThePushDeviceAndKeepsTheServersAnswer() {
        val session = signIn(server, "ada@example.com", "right horse")

        session.koinScope.get<NotificationsHelper>().registerDevice()
        // The token arrives on the main looper; the device is then posted in the background.
        var waited = 0
        while (session.koinScope.get<DevicePrefs>().device.fcmToken == null && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        val token = session.koinScope.get<DevicePrefs>().device.fcmToken
        // The `!!` fails the test if no token arrived in time. `getValue` throws if the server
        // holds no device under the token.
        val posted = user.devices.getValue(token!!)
        assertEquals("email", posted["app"])
        assertEquals("android", posted["platform"])
    }
}
