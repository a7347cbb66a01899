package com.evberio.hey

import androidx.room.Room
import app.di4.AppModule
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefsImpl
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The Koin modules that [HeyApplication] loads at start. */
object AppModules {
    /**
     * The data layer's definitions whose classes are in the build, as app/di3 declares them: one
     * Moshi, and per identity scope (named "identity", its id the identity's scope number) the
     * session prefs "identity_<id>", the database file "hey_<id>" and its DAOs.
     */
    private val dataModule = module {
        single { Moshi.Builder().build() }
        scope(named("identity")) {
            scoped<IdentityPrefs> { IdentityPrefsImpl(androidContext(), id, get()) }
            scoped {
                Room.databaseBuilder(androidContext(), AppDatabase::class.java, "hey_${id}")
                    .fallbackToDestructiveMigration()
                    .build()
            }
            scoped { get<AppDatabase>().offlineResponseDao() }
        }
    }

    val modules: List<Module> = listOf(AppModule, dataModule)
}
