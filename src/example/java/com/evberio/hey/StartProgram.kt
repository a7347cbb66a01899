package com.evberio.hey

import app.di4.GlideImageSource
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start: Robolectric boots the app from its manifest (the Application it names), as Android
 * would, and this prints what the program shows. Run with `mvn -B -Pstart verify`.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        println("Application: ${application.javaClass.name}")
        println("Koin graph started with ${AppModules.modules.size} module(s)")
        println("  resolves ${koin.get<GlideImageSource>().javaClass.name}")
    }
}
