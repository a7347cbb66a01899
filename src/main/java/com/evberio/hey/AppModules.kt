package com.evberio.hey

import app.di4.AppModule
import app.identity.IdentityRepository
import app.identity.XorDecoder
import auth.AuthRepository
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.PrefsHolder
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.network.networkModule
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import session.IdentitySwitcher

/** The Koin modules that [HeyApplication] loads at start. */
object AppModules {
    /** The data layer's app-wide definitions whose classes are in the build, as app/di3 declares them. */
    private val dataModule = module {
        single { Moshi.Builder().build() }
        single { PersistentPrefs(androidContext(), get()) }
        single { PrefsHolder(get()) }
        single { IdentityRepository(get()) }
        single { DevSettingsRepository(androidContext()) }
        single { SessionStore() } bind IdentitySwitcher::class
        single { AuthRepository(get(), XorDecoder, get(), get<PersistentPrefs>().getInstallId2()) }
    }

    val modules: List<Module> = listOf(AppModule, dataModule, app.di3.AppModules.identityModule, networkModule)
}
