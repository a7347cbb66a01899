package com.evberio.hey

import android.net.ConnectivityManager
import android.os.Build
import androidx.work.WorkManager
import app.buildconfig.AppBuildConfig
import app.di4.AppModule
import app.navigation.maps.LinkResolver
import app.network.auth.TokenRefreshInterceptor
import app.identity.IdentityRepository
import app.identity.XorDecoder
import auth.AuthRepository
import com.evberio.hey.library.origin.TokenRefreshInterceptorDefinition
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.api.NetworkModule
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncContext
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncLocalSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRemoteSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRunner
import com.evberio.hey.library.origin.feature.boxes.sync.SyncDependencies
import com.evberio.hey.library.origin.feature.boxes.sync.SyncMutex
import com.evberio.hey.library.origin.feature.clearances.ClearancesDependencies
import com.evberio.hey.library.origin.feature.notifications.TopicsNotificationChannel
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.PrefsHolder
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.helpers.UndoCommands
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.heyshared.library.network.networkModule
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import java.io.File
import kotlinx.coroutines.sync.Mutex
import network.AnalyticsTracker
import okhttp3.Cache
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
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

    /** The app's own network layer: HeyApi for each identity, on the session's stage. */
    private val apiModule = module {
        single { LinkResolver(get()) }
        single { UndoCommands() }
        single {
            AppBuildConfig("com.example.mailclient", 245, "1.31.0", "release", Build.VERSION.SDK_INT,
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.SECURITY_PATCH)
        }
        single { UserAgentBuilder(get(), get()) }
        scope(named("identity")) {
            // The unauthenticated API is rebuilt on each lookup; the authenticated one is shared.
            factory<HeyApi>(named("unauthenticatedApi")) { NetworkModule(this).createApi(false) }
            scoped<HeyApi> { NetworkModule(this).createApi(true) }
            scoped { Cache(File(androidContext().cacheDir, "http_cache_$id"), 20L * 1024 * 1024) }
            scoped<TokenRefreshInterceptor>(definition = TokenRefreshInterceptorDefinition())
        }
    }

    /**
     * Box sync on WorkManager (its worker runs the sync in the identity's scope), push channels
     * and the network status monitor that MainActivity starts.
     */
    private val syncModule = module {
        single { TopicsNotificationChannel(androidContext()) }
        single { AnalyticsTracker(androidContext().getSystemService(ConnectivityManager::class.java)) }
        single { WorkManager.getInstance(androidContext()) }
        single { BoxSyncManager(get()) }
        factory<Scope>(named("currentIdentity")) { app.di3.AppModules.getIdentityScope() }
        scope(named("identity")) {
            scoped { BoxSyncContext(this) }
            scoped { SyncDependencies(get(), get()) }
            scoped { SyncMutex(Mutex()) }
            scoped { BoxSyncLocalSource(get()) }
            scoped { BoxSyncRemoteSource(get(), get(), get()) }
            scoped { ClearancesDependencies(get()) }
            scoped { BoxSyncRunner(get(), get(), get<SyncMutex>().mutex, get(), get()) }
        }
    }

    val modules: List<Module> =
        listOf(AppModule, dataModule, app.di3.AppModules.identityModule, networkModule, apiModule, syncModule)
}
