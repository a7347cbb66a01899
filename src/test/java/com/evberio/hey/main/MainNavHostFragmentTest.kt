/*
 * Checks that the main nav host fragment, hosted the way the launcher hosts it, opens a session
 * named "main" on the configured stage's Imbox and reads its path configuration from the stage or
 * from the app's assets. MainHostActivity builds a container, commits the nav host into it
 * synchronously, and binds a TurboActivityDelegate to the same id. Each test points the dev stage
 * at a freshly started MailServer before building the activity, because the session takes its URLs
 * from that stage. Teardown closes the server and stops Koin, so the next test starts a new graph.
 */
package com.evberio.hey.main

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commitNow
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import app.settings.LocalPathConfigurationSetting
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.shared.feature.devtools.data.LocalPathConfigurationSettingRepository
import dev.fenlario.testing.idleMain
import dev.fenlario.turbo.activities.TurboActivity
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An activity that holds the main nav host, as the launcher activity's layout does. */
class MainHostActivity : AppCompatActivity(), TurboActivity {
    /**
     * Assigned in onCreate only after the nav host is committed; reading it before onCreate
     * throws.
     */
    override lateinit var delegate: TurboActivityDelegate

    /**
     * Looked up on every read; the cast throws if no MainNavHostFragment sits in the container
     * yet.
     */
    val navHost: MainNavHostFragment
        get() = supportFragmentManager.findFragmentById(HOST_ID) as MainNavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = HOST_ID })
        // commitNow adds the fragment synchronously, so it is already in the manager when the
        // delegate is built on the next line and when tests read navHost.
        supportFragmentManager.commitNow { add(HOST_ID, MainNavHostFragment()) }
        delegate = TurboActivityDelegate(this, HOST_ID)
    }

    companion object {
        /**
         * The container, the fragment and the delegate must all use this one id.
         */
        const val HOST_ID = 0x7f7e0002
    }
}

@RunWith(RobolectricTestRunner::class)
class MainNavHostFragmentTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own started server.
     */
    private val server = MailServer().start()

    @After
    fun tearDown() {
        server.close()
        // The Koin graph is reached through GlobalContext and outlives the activity; stopping it
        // keeps one test's settings out of the next.
        stopKoin()
    }

    @Test
    fun theMainNavHostStartsAtTheImboxOfTheStage() {
        // Gives the new user one message in the "imbox" box before the app opens.
        server.deliver(server.addUser("ada@example.com", "right horse", "Ada"), "imbox", "Lunch on Friday", "bob@example.com")
        // Saved before the activity exists so the nav host builds its session on the server's URL.
        runBlocking { GlobalContext.get().get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        // Runs the queued main-thread work that navigates to the start destination.
        idleMain()

        val session = activity.navHost.session
        assertEquals("main", session.sessionName)
        val start = activity.delegate.currentNavDestination
        assertTrue(start is InboxFragment)
        assertEquals("${server.url}/imbox", start!!.location)
        // The session's WebView speaks with the app's user agent.
        assertTrue(session.webView.settings.userAgentString.startsWith(GlobalContext.get().get<UserAgentBuilder>().userAgent()))
    }

    @Test
    fun theServersPathConfigurationIsReadUnlessTheLocalOneIsSwitchedOn() {
        val koin = GlobalContext.get()
        runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
        val navHost = Robolectric.buildActivity(MainHostActivity::class.java).setup().get().navHost
        // The remote file URL is the stage URL followed by
        // "/client_configurations/android_email_v9.json".
        assertEquals("${server.url}/client_configurations/android_email_v9.json", navHost.pathConfigurationLocation.remoteFileUrl)

        // The same nav host is read again without rebuilding, so pathConfigurationLocation
        // reflects the setting when it is read: the remote URL turns null and the bundled asset
        // path is used.
        runBlocking { koin.get<LocalPathConfigurationSettingRepository>().save(LocalPathConfigurationSetting(true)) }
        assertNull(navHost.pathConfigurationLocation.remoteFileUrl)
        assertEquals("json/android_email_v9.json", navHost.pathConfigurationLocation.assetFilePath)
    }
}
