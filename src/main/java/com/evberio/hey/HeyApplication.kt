package com.evberio.hey

import android.app.Application
import androidx.work.Configuration
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * The Application that the manifest names: starts the Koin graph of [AppModules], and gives
 * WorkManager its configuration when the box sync first asks for it.
 */
class HeyApplication : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@HeyApplication)
            androidFileProperties()
            modules(AppModules.modules)
        }
    }
}
