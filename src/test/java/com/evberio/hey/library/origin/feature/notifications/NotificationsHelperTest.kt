package com.evberio.hey.library.origin.feature.notifications

import android.os.Looper
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthCredentials
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.util.Base64
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.IdentitySwitcher

@RunWith(RobolectricTestRunner::class)
class NotificationsHelperTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    @Test
    fun registerDevicePostsThePushDeviceAndKeepsTheServersAnswer() {
        runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
        val session = koin.get<IdentitySwitcher>() as SessionStore
        val credentials = koin.get<Moshi>().adapter(AuthCredentials::class.java).toJson(AuthCredentials("ada@example.com", "right horse"))
        val signedIn = runBlocking {
            session.koinScope.get<HeyApi>(named("unauthenticatedApi"))
                .postSignedCredentials(AuthSignedCredentials("android", Base64.getEncoder().encodeToString(credentials.toByteArray()) + "--00", installId = null)).body()!!
        }
        session.authentication = AuthResponse(signedIn.accessToken, signedIn.refreshToken)

        session.koinScope.get<NotificationsHelper>().registerDevice()
        // The token arrives on the main looper; the device is then posted in the background.
        var waited = 0
        while (session.koinScope.get<DevicePrefs>().device.fcmToken == null && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        val token = session.koinScope.get<DevicePrefs>().device.fcmToken
        val posted = user.devices.getValue(token!!)
        assertEquals("email", posted["app"])
        assertEquals("android", posted["platform"])
    }
}
