package com.evberio.hey

import android.os.Looper
import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.main.MainActivity
import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment
import com.evberio.heyshared.feature.login.ui.StartActivity
import com.evberio.heyshared.feature.login.ui.StartLandingFragment
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.net.URL
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.IdentitySwitcher
import testing.waitUntil

/**
 * The start: Robolectric boots the app from its manifest (the Application it names), as Android
 * would; the mail-server stand-in runs on this machine and the app's stage setting points at it.
 * Launched signed out, the launcher hands over to the start screens, where a user signs in with a
 * password as on a device; the launcher then starts and this prints what its screen holds.
 * Run with `mvn -B -Pstart verify`.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        MailServer().start().use { server ->
            val user = server.addUser("ada@example.com", "right horse", "Ada")
            server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
            server.deliver(user, "imbox", "Your tickets", "travel@example.com")
            val koin = GlobalContext.get()
            println("Application: ${RuntimeEnvironment.getApplication().javaClass.name}")
            runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
            val session = koin.get<IdentitySwitcher>() as SessionStore
            println("Mail server stand-in: ${server.url}; the session's stage: ${session.stage.url}")

            // A signed-out launch: the launcher hands over to the start screens, which clear the
            // session and land on the landing screen.
            val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val start = Robolectric.buildActivity(StartActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
            waitUntil(10_000, "the landing") { start.delegate.currentNavDestination is StartLandingFragment }
            println("Signed out, the launcher opened ${start.javaClass.simpleName}: ${start.delegate.currentNavDestination!!.javaClass.simpleName}")

            // "Log in" opens the sign-in page, whose link leads to the password screen.
            (start.delegate.currentNavDestination as StartLandingFragment).requireView().findViewById<View>(R.id.login_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val page = start.delegate.currentNavDestination!!
            val link = Regex("href=\"(/native/login/password)\"").find(URL(page.location).readText())!!.groupValues[1]
            println("Log in opens ${page.location}, which links to $link")
            start.delegate.navigate(session.stage.url + link)
            shadowOf(Looper.getMainLooper()).idle()
            val login = start.delegate.currentNavDestination as LoginPasswordFragment
            login.binding.emailAddress.setText(user.email)
            login.binding.password.setText(user.password)
            login.binding.loginButton.performClick()
            waitUntil(10_000, "the sign-in") { start.isFinishing }
            println("Signed in as ${user.email} on ${login.javaClass.simpleName}; the start screens closed")

            val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
            waitUntil(20_000, "the Imbox's postings") {
                shadowOf(Looper.getMainLooper()).idle()
                (activity.delegate.currentNavDestination as? InboxFragment)?.adapter?.items.orEmpty().any { it.data is Posting }
            }
            val host = activity.delegate.currentSessionNavHostFragment
            val shown = activity.delegate.currentNavDestination!!
            println("Launcher: ${activity.javaClass.name}, nav host session \"${host.session.sessionName}\"")
            println("Shows ${shown.javaClass.simpleName} at ${shown.location}")
            println("Its list shows: " + (shown as InboxFragment).adapter.items.mapNotNull { (it.data as? Posting)?.name }.joinToString("; "))
            println("Launcher shortcuts: " + ShortcutManagerCompat.getDynamicShortcuts(activity).sortedByDescending { it.rank }
                .joinToString { "${it.shortLabel} -> ${it.intent.getStringExtra("url") ?: it.intent.action}" })
        }
    }
}
