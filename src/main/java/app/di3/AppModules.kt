package app.di3

import androidx.room.Room
import com.evberio.hey.library.origin.api.IdentityComponent
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefsImpl
import com.evberio.hey.library.origin.feature.prefs.OfflinePrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import session.IdentitySwitcher

object AppModules {
    /**
     * getIdentityScope below casts the IdentitySwitcher binding to SessionStore and throws
     * ClassCastException when it is another type.
     */
    val identityModule: Module = module {
        // Declarations of the "identity" scope, one per identity (its id the identity's scope
        // number): the session prefs "identity_<id>", the offline, device and cache prefs, the
        // database file "hey_<id>" and its DAOs, and the identity's network component.
        scope(named("identity")) {
            scoped<IdentityPrefs> { IdentityPrefsImpl(androidContext(), id, get()) }
            scoped { OfflinePrefs(androidContext(), id, get()) }
            scoped { DevicePrefs(androidContext(), id, get()) }
            scoped { HeyCachePrefs(androidContext(), id, get()) }
            scoped {
                Room.databaseBuilder(androidContext(), AppDatabase::class.java, "hey_${id}")
                    .fallbackToDestructiveMigration()
                    .build()
            }
            scoped { get<AppDatabase>().boxesDao() }
            scoped { get<AppDatabase>().offlineResponseDao() }
            scoped { get<AppDatabase>().stickyDao() }
            scoped { get<AppDatabase>().syncRecordDao() }
            scoped { get<AppDatabase>().clearancesDao() }
            scoped { IdentityComponent(this) }
        }
    }

    /** Returns the Koin scope held by the current identity's session store. */
    fun getIdentityScope(): Scope =
        (GlobalContext.get().get<IdentitySwitcher>() as SessionStore).koinScope
}
