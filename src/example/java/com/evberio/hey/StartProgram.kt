package com.evberio.hey

import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.main.MainActivity
import com.evberio.heyshared.library.models.auth.AuthCredentials
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.IdentitySwitcher

/**
 * The start: Robolectric boots the app from its manifest (the Application it names), as Android
 * would; the mail-server stand-in runs on this machine and the app's stage setting points at it.
 * A user signs in there, then the launcher activity starts and this prints what its screen holds.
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

            // Signs in as the login screens do: the signed credentials for the tokens.
            val credentials = koin.get<Moshi>().adapter(AuthCredentials::class.java).toJson(AuthCredentials(user.email, user.password))
            val tokens = runBlocking {
                session.koinScope.get<HeyApi>(named("unauthenticatedApi"))
                    .postSignedCredentials(AuthSignedCredentials("android", Base64.getEncoder().encodeToString(credentials.toByteArray()) + "--00", installId = null))
                    .body()!!
            }
            session.authentication = AuthResponse(tokens.accessToken, tokens.refreshToken)
            println("Signed in as ${user.email}")

            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val host = activity.delegate.currentSessionNavHostFragment
            val shown = activity.delegate.currentNavDestination!!
            println("Launcher: ${activity.javaClass.name}, nav host session \"${host.session.sessionName}\"")
            println("Shows ${shown.javaClass.simpleName} at ${shown.location}")
            val page = URL(shadowOf(host.session.webView).lastLoadedUrl).readText()
            println("Its page lists: " + Regex("<li>(.*?)</li>").findAll(page).joinToString("; ") { it.groupValues[1].replace(Regex("<[^>]+>"), "") })
            println("Launcher shortcuts: " + ShortcutManagerCompat.getDynamicShortcuts(activity).sortedByDescending { it.rank }
                .joinToString { "${it.shortLabel} -> ${it.intent.getStringExtra("url") ?: it.intent.action}" })
        }
    }
}
