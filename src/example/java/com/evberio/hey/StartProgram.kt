package com.evberio.hey

import app.di4.GlideImageSource
import com.evberio.hey.library.origin.helpers.SessionStore
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.IdentitySwitcher

/**
 * The start: Robolectric boots the app from its manifest (the Application it names), as Android
 * would; the mail-server stand-in runs on this machine and the app's stage setting points at it.
 * This prints what the program shows. Run with `mvn -B -Pstart verify`.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        MailServer().start().use { server ->
            server.addUser("ada@example.com", "right horse", "Ada")
            val application = RuntimeEnvironment.getApplication()
            val koin = GlobalContext.get()
            println("Application: ${application.javaClass.name}")
            println("Koin graph started with ${AppModules.modules.size} module(s)")
            println("  resolves ${koin.get<GlideImageSource>().javaClass.name}")
            runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
            val session = koin.get<IdentitySwitcher>() as SessionStore
            println("Mail server stand-in: ${server.url}; the session's stage: ${session.stage.url}")
        }
    }
}
