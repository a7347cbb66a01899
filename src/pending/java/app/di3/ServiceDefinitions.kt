/*
 * Registers the app's dependency definitions with Koin as a module built on AppModules. Factory
 * entries build a new object on every lookup, and single entries keep one instance per Koin
 * container. Entries inside the IdentityScope block keep one instance per scope, so each identity
 * gets its own prefs, cache directory and database keyed by the scope id. Identity-scoped objects
 * can be resolved only while such a scope exists.
 */
package app.di3

import androidx.room.Room
import com.evberio.hey.library.origin.api.IdentityComponent
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.feature.main.MainRepository
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailDelegate
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailRepository
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsViewModel
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.feature.prefs.OfflinePrefs
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuViewModel
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditViewModel
import com.evberio.hey.library.origin.helpers.MessageDateFormatter
import com.evberio.hey.library.origin.helpers.OfflineCacheDirectory
import com.evberio.hey.library.origin.helpers.ShareIntentHandler
import com.evberio.shared.library.logging.data.PublicLogDatabase
import app.di4.GlideImageSource
import app.identity.IdentityHolder
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

fun AppModules.serviceDefinitionsModule() = module {
    factory { MessageDateFormatter(androidContext()) }
    // Receives the resolving Koin scope itself, so the repository can look up further definitions
    // when it needs them.
    factory { MainRepository(this) }
    // The activity delegate is handed in as a definition parameter.
    factory { params -> ShareIntentHandler(AppModules.getIdentityScope().get(), params.get<TurboActivityDelegate>(), get()) }
    scope<IdentityScope> {
        scoped { IdentityComponent(this) }
        // The scope id is passed into the directory and each prefs object, so separate identities
        // get separate files.
        scoped { OfflineCacheDirectory(androidContext(), this.id) }
        scoped { DevicePrefs(androidContext(), this.id, get()) }
        scoped { OfflinePrefs(androidContext(), this.id, get()) }
        scoped { HeyCachePrefs(androidContext(), this.id, get()) }
        scoped {
            // Each identity has its own database file named hey_ plus the scope id. If the schema
            // changes without a migration, the file is wiped and recreated rather than the open
            // failing.
            Room.databaseBuilder(androidContext(), AppDatabase::class.java, "hey_${this.id}")
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    single { PersistentPrefs(androidContext(), get()) }
    factory { IdentityHolder() }
    single { GlideImageSource(androidContext()) }
    factory { ParkedEmailDelegate(get(), get()) }
    factory { ParkedEmailActionsViewModel(get()) }

    // This log database is shared by all identities under one fixed file name. Here get() supplies
    // the Context, and a missing migration also drops its data.
    single {
        Room.databaseBuilder(get(), PublicLogDatabase::class.java, "log_database")
            .fallbackToDestructiveMigration()
            .build()
    }

    factory { StickyEditViewModel(get(), get()) }
    factory { StickyActionsMenuViewModel(get()) }
    factory { ParkedEmailRepository() }
}
