package com.evberio.heyshared.feature.login

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.main.MainActivity
import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment
import com.evberio.heyshared.feature.login.ui.StartActivity
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.IdentitySwitcher
import testing.useTestWorkManager
import testing.waitUntil

/** The start and login screens as a signed-out user meets them, against the mail-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val session get() = GlobalContext.get().get<IdentitySwitcher>() as SessionStore

    @Before
    fun setUp() {
        useTestWorkManager()
        runBlocking { GlobalContext.get().get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start screens that a signed-out launch of the launcher opens. */
    private fun startScreens(): StartActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val start = Robolectric.buildActivity(StartActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return start
    }

    private fun StartActivity.open(path: String): Any {
        delegate.navigate(server.url + path)
        idle()
        return delegate.currentNavDestination!!
    }

    @Test
    fun aPasswordSignsInAndOpensTheMainScreen() {
        val start = startScreens()
        val login = start.open("/native/login/password") as LoginPasswordFragment
        login.binding.emailAddress.setText(user.email)
        login.binding.password.setText(user.password)
        login.binding.loginButton.performClick()

        waitUntil(10_000, "the start screens to close") { start.isFinishing }
        assertTrue(session.authentication.hasAccessToken)
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAnEmptyFieldIsNotSent() {
        val login = startScreens().open("/native/login/password") as LoginPasswordFragment
        login.binding.emailAddress.setText(user.email)
        login.binding.loginButton.performClick()
        assertEquals(login.getString(R.string.login_error_password_empty), login.binding.inputLayoutPassword.error)
        assertFalse(server.requests.contains("POST oauth/tokens.json"))

        login.binding.password.setText("wrong horse")
        login.binding.loginButton.performClick()
        waitUntil(10_000, "the refusal") { login.binding.loginButton.isEnabled }
        assertEquals("Incorrect email address or password.", ShadowToast.getTextOfLatestToast())
        assertFalse(session.authentication.hasAccessToken)
    }

    @Test
    fun aPasswordResetMailsALinkToAKnownAddressAndRefusesAnUnknownOne() {
        val start = startScreens()
        (start.open("/native/login/password") as LoginPasswordFragment).binding.passwordResetLink.performClick()
        idle()
        val reset = start.delegate.currentNavDestination as LoginPasswordResetFragment

        reset.binding.passwordResetEmailAddress.setText("nobody@example.com")
        reset.binding.passwordResetSubmitButton.performClick()
        waitUntil(10_000, "the refusal") { reset.binding.passwordResetSubmitButton.isEnabled }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        reset.binding.passwordResetEmailAddress.setText(user.email)
        reset.binding.passwordResetSubmitButton.performClick()
        waitUntil(10_000, "the confirmation") { user.passwordResets.isNotEmpty() && reset.binding.passwordResetInfoMessage.text == reset.getString(R.string.password_reset_confirmation) }
    }
}
