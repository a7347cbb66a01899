/*
 * Declares the app's Koin dependency graph as private modules grouped by feature, exposed in order
 * through modules. Singles are built once on first lookup and shared; factories build a new object
 * on each lookup; viewModel definitions give one instance per owner. Scoped definitions under the
 * named "identity" scope, spread over several modules, live once per scope instance and use its id
 * for cache and storage names, so identities do not share them. Screens reach the identity current
 * at lookup time through the "currentIdentity" Scope factory, and the chat definitions share one
 * ChatDatastoreImpl under two types.
 */
package com.evberio.hey

import com.evberio.hey.library.origin.helpers.MessageDateFormatter
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpFragment
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpViewModel
import com.evberio.hey.library.origin.feature.boxes.later.ReplyLaterFragment
import com.evberio.hey.library.origin.feature.boxes.papertrail.PaperTrailFragment
import com.evberio.hey.library.origin.helpers.AccessibilityHelper
import papertrailbox.PaperTrailViewModel
import replylaterbox.ReplyLaterViewModel
import android.net.ConnectivityManager
import android.os.Build
import androidx.room.Room
import androidx.work.WorkManager
import app.attachments.PendingAttachmentsEnabled
import app.buildconfig.AppBuildConfig
import app.config2.LoginFlowConfig
import app.di4.AppModule
import app.errors.ErrorMessageMapper
import app.settings.ActionCableStateSetting
import app.settings.AppBuildConfigSetting
import app.settings.CurrentLocationSetting
import app.settings.HighlightWebViewsValue
import app.settings.HttpHeadersLoggingValue
import app.settings.WebViewDebuggingSetting
import app.navigation.maps.LinkResolver
import app.navigation.maps.TurboRegistrations
import com.evberio.shared.feature.devtools.data.LocalPathConfigurationSettingRepository
import com.evberio.shared.feature.devtools.data.WebViewDebuggingSettingRepository
import com.evberio.hey.library.origin.feature.account.InactiveAccountActivity
import com.evberio.hey.library.origin.feature.search.SearchFragment
import com.evberio.hey.library.origin.feature.search.SearchHistoryFragment
import com.evberio.hey.library.origin.feature.search.SearchHistoryViewModel
import com.evberio.hey.library.origin.feature.search.SearchRepository
import com.evberio.hey.library.origin.feature.search.SearchResultsFragment
import com.evberio.hey.library.origin.feature.search.SearchResultsViewModel
import com.evberio.hey.library.origin.feature.search.SearchViewModel
import com.evberio.hey.library.origin.feature.account.InactiveAccountRepository
import com.evberio.hey.library.origin.feature.account.InactiveAccountViewModel
import com.evberio.hey.library.origin.feature.identity.IdentitySwitcherFragment
import com.evberio.hey.library.origin.feature.identity.IdentitySwitcherViewModel
import com.evberio.hey.library.origin.feature.composer.WebComposerFragment
import com.evberio.hey.library.origin.feature.web.WebBottomSheetFragment
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.origin.feature.web.WebModalFragment
import app.network.auth.TokenRefreshInterceptor
import app.identity.IdentityRepository
import app.identity.XorDecoder
import app.resources.ResourceHolder
import auth.AuthRepository
import com.evberio.hey.library.origin.TokenRefreshInterceptorDefinition
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.api.NetworkModule
import com.evberio.hey.library.origin.feature.boxes.BoxesApi
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAllSeenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsSeenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsUnseenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MoveToBoxUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.PutToTrashUseCase
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideRepository
import com.evberio.hey.library.origin.feature.boxes.BoxSyncState
import com.evberio.hey.library.origin.feature.main.MainRepository
import com.evberio.hey.library.origin.feature.main.MainViewModel
import com.evberio.hey.library.origin.feature.offline.OfflineCache
import com.evberio.hey.library.origin.feature.offline.OfflineRepository
import com.evberio.hey.library.origin.helpers.OfflineCacheDirectory
import com.evberio.hey.library.origin.helpers.OfflineHelper
import com.evberio.hey.library.origin.feature.coverart.CoverArtChooserHelper
import com.evberio.hey.library.origin.feature.coverart.CoverArtSettingsFragment
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel
import app.di4.GlideImageSource
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel2
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsMenuFragment
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsMenuViewModel
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuFragment
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuViewModel
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditFragment
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditViewModel
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewModel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailDelegate
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailRepository
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailViewModel
import com.evberio.hey.library.origin.feature.timezone.TimeZoneRepository
import com.evberio.hey.library.origin.feature.notifications.TopicsNotificationChannel
import com.evberio.hey.library.origin.feature.actioncable.BoxSyncActionCable
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncContext
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncLocalSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRemoteSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRunner
import com.evberio.hey.library.origin.feature.boxes.sync.SyncDependencies
import com.evberio.hey.library.origin.feature.boxes.sync.SyncMutex
import com.evberio.hey.library.origin.feature.clearances.ClearancesDependencies
import com.evberio.hey.library.origin.feature.notifications.NotificationsHelper
import com.evberio.hey.library.origin.feature.notifications.NotificationsRepository
import com.evberio.hey.library.origin.feature.notifications.NotificationIntentFactory
import com.evberio.hey.library.origin.feature.notifications.NotificationTextFormatter
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.start.StartClearFragment
import com.evberio.hey.library.origin.feature.start.StartClearRepository
import com.evberio.hey.library.origin.feature.start.StartClearViewModel
import com.evberio.hey.library.origin.helpers.AuthStateHelper
import com.evberio.hey.library.origin.helpers.PrefsHolder
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.helpers.SnackbarTimeoutHelper
import com.evberio.hey.library.origin.helpers.ShareIntentHandler
import com.evberio.hey.library.origin.helpers.ShortcutHelper
import com.evberio.hey.library.origin.helpers.TimeZoneUpdater
import com.evberio.hey.library.origin.helpers.UndoCommands
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.helpers.WebViewTypeDetector
import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import com.evberio.heyshared.library.network.networkModule
import com.evberio.shared.feature.devtools.data.ComputedSettingRepository
import com.evberio.shared.feature.devtools.data.DevToolsPreferences
import com.evberio.shared.feature.devtools.data.DevToolsSettingsRepository
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingRepository
import com.evberio.shared.feature.devtools.data.HttpHeadersLoggingSettingRepository
import com.evberio.shared.feature.devtools.data.StateFlowSettingRepository
import com.evberio.shared.feature.devtools.data.StringStateSettingRepository
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.feature.devtools.system.DevToolsDeepLinkIntentHandler
import com.evberio.hey.main.MainActivity
import app.update.UpdateChecker
import com.evberio.hey.library.origin.feature.notifications.NotificationsState
import review.ReviewPrompter
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxIdentityRepository
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxViewModel
import review.ReviewStore
import update.UpdatePrompter
import com.evberio.hey.library.origin.feature.settings.SettingsAccountViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsDevAccessFragment
import com.evberio.hey.library.origin.feature.settings.SettingsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsLinkAccountFragment
import com.evberio.hey.library.origin.feature.settings.SettingsLogsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsLogsRepository
import com.evberio.hey.library.origin.feature.settings.SettingsLogsViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsPrefsViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsSwipeActionsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsSwipeActionsViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsViewModel
import com.evberio.shared.library.logging.data.PublicLogDatabase
import com.evberio.shared.library.logging.data.PublicLogRepository
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.LoggingClogger
import com.evberio.hey.library.origin.feature.downloads.DownloadsFragment
import com.evberio.hey.library.origin.feature.downloads.DownloadsRepository
import com.evberio.hey.library.origin.feature.downloads.DownloadsViewModel
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesFragment
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesViewModel
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixFragment
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixRepository
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixViewModel
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment
import com.evberio.shared.library.downloader.Downloader
import com.evberio.shared.library.downloader.FileDownloaderRepository
import com.squareup.moshi.Moshi
import holders.KoinHolder
import config.AppConfig
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import connectivity.NetworkMonitor
import offline.OfflineStatusViewModel
import datetime.DateTimeProvider
import devtools.DevSettingsRepository
import devtools.settings.StageSetting
import java.io.File
import kotlinx.coroutines.sync.Mutex
import network.AnalyticsTracker
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import session.IdentitySwitcher
import com.evberio.hey.feature.login.EmailLoginRepository
import com.evberio.heyshared.feature.login.presentation.LoginDefaultViewModel
import com.evberio.heyshared.feature.login.presentation.LoginPasswordResetViewModel
import com.evberio.heyshared.feature.login.presentation.LoginPasswordViewModel
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.heyshared.feature.login.presentation.StartIntentHandler
import com.evberio.heyshared.feature.login.presentation.StartViewModel
import com.evberio.heyshared.feature.login.ui.StartActivity
import navhost.StartNavHostProvider
import com.evberio.heyshared.library.datetime.DateTimeHolder
import com.evberio.heyshared.library.datetime.TimeFormatCollector
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/** The Koin modules that [HeyApplication] loads at start. */
object AppModules {
    /** The data layer's app-wide definitions whose classes are in the build, as app/di3 declares them. */
    private val dataModule = module {
        // Default Moshi with no added adapters; the Beacon and chat Retrofit services below use
        // JsonMockLoader.moshi instead of this instance.
        single { Moshi.Builder().build() }
        // Built with the application context and one dependency resolved by type; AuthRepository
        // and UpdateChecker read this same instance later.
        single { PersistentPrefs(androidContext(), get()) }
        single { PrefsHolder(get()) }
        single { IdentityRepository(get()) }
        single { DevSettingsRepository(get()) }
        // One SessionStore answers lookups for both SessionStore and IdentitySwitcher, so
        // switching identity and reading it act on the same object; DateTimeHolder reads its
        // identity.
        single { SessionStore() } bind IdentitySwitcher::class
        // The install id is read from PersistentPrefs once, when the repository is first built,
        // and passed in as a plain value from then on.
        single { AuthRepository(get(), XorDecoder, get(), get<PersistentPrefs>().getInstallId2()) }
    }

    /** The app's own network layer: HeyApi for each identity, on the session's stage. */
    private val apiModule = module {
        single { LinkResolver(get()) }
        // One UndoCommands for the whole app, shared by every lookup.
        single { UndoCommands() }
        single {
            // Built once from fixed app values and the device's Build fields; AppConfig and the
            // logger compare its build type with "debug", so with "release" both get false.
            AppBuildConfig("com.example.mailclient", 245, "1.31.0", "release", Build.VERSION.SDK_INT,
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.SECURITY_PATCH)
        }
        single { UserAgentBuilder(get(), get()) }
        // Several modules here declare scoped definitions under this same qualifier; Koin gathers
        // them into one identity scope, so each scope instance holds its own API, cache, sync
        // objects and offline stores.
        scope(named("identity")) {
            // The unauthenticated API is rebuilt on each lookup; the authenticated one is shared.
            factory<HeyApi>(named("unauthenticatedApi")) { NetworkModule(this).createApi(false) }
            // One authenticated HeyApi per identity scope; NetworkModule receives the scope
            // itself, for both this API and the per-lookup unauthenticated one.
            scoped<HeyApi> { NetworkModule(this).createApi(true) }
            // Each identity gets its own HTTP cache directory named after the scope id, sized 20 ×
            // 1024 × 1024 = 20,971,520 bytes; scopes "a" and "b" write to separate directories.
            scoped { Cache(File(androidContext().cacheDir, "http_cache_$id"), 20L * 1024 * 1024) }
            // The interceptor comes from a definition object rather than a lambda and, like the
            // API, lives once per identity scope.
            scoped<TokenRefreshInterceptor>(definition = TokenRefreshInterceptorDefinition())
        }
    }

    /** The web screens: their error pages, and the screens that the nav hosts register. */
    private val webModule = module {
        single { ErrorMessageMapper(get()) }
        single { LocalPathConfigurationSettingRepository(get()) }
        // A factory, so each lookup builds a new status view model with no lifecycle owner of its
        // own.
        factory { OfflineStatusViewModel(get()) }
        // origin: the main host's screens are ScreenRegistry's, with the start activity and the dev access, logs and stage pages that the settings reach
        single {
            // The main host's destinations: ScreenRegistry's activities plus StartActivity, and
            // its fragments plus three settings fragments; this unqualified registration is
            // separate from the one named "start" in loginModule.
            ScreenRegistry.destinations.let {
                TurboRegistrations(
                    it.activities + StartActivity::class,
                    it.fragments + SettingsDevAccessFragment::class + SettingsLogsFragment::class +
                        com.evberio.hey.library.origin.feature.settings.SettingsStageFragment::class,
                )
            }
        }
    }

    /**
     * Box sync on WorkManager (its worker runs the sync in the identity's scope), the live updates
     * that start it, push channels and device registration, and the network status monitor that
     * MainActivity starts.
     */
    private val syncModule = module {
        single { TopicsNotificationChannel(androidContext()) }
        // The connectivity service is looked up once, when the tracker is first built, and kept
        // for the app's life.
        single { AnalyticsTracker(androidContext().getSystemService(ConnectivityManager::class.java)) }
        // WorkManager.getInstance needs WorkManager to be initialised by the time this single is
        // first resolved; BoxSyncManager is built on it.
        single { WorkManager.getInstance(androidContext()) }
        single { BoxSyncManager(get()) }
        // A plain OkHttpClient with no interceptors, shared by lookups of OkHttpClient by type;
        // the Retrofit services below build their own clients instead.
        single { OkHttpClient.Builder().build() }
        single { BoxSyncActionCable(get(), get(), get(), get(), get()) }
        // A factory, so every lookup calls getIdentityScope again and returns the scope current at
        // that moment; an object built before an identity switch keeps the scope it got.
        factory<Scope>(named("currentIdentity")) { app.di3.AppModules.getIdentityScope() }
        scope(named("identity")) {
            scoped { BoxSyncContext(this) }
            scoped { SyncDependencies(get(), get()) }
            // Each identity scope wraps a fresh Mutex, so two identities never hold the same lock.
            scoped { SyncMutex(Mutex()) }
            scoped { BoxSyncLocalSource(get()) }
            scoped { BoxSyncRemoteSource(get(), get(), get()) }
            scoped { ClearancesDependencies(get()) }
            // The runner receives the bare Mutex unwrapped from this scope's SyncMutex, so it and
            // any other holder of that SyncMutex in the scope use one lock.
            scoped { BoxSyncRunner(get(), get(), get<SyncMutex>().mutex, get(), get()) }
            // Both notification objects receive the identity scope itself and are built once per
            // scope.
            scoped { NotificationsRepository(this) }
            scoped { NotificationsHelper(androidContext(), this) }
        }
    }

    /** The main screen's view models and what they reach the session and server through. */
    private val vmModule = module {
        // Debug flag derived from the build type: with AppBuildConfig built as "release",
        // "release" == "debug" is false.
        single { AppConfig(get<AppBuildConfig>().buildType == "debug") }
        single { AuthStateHelper(get()) }
        // As a single, MainRepository lives for the app rather than per identity, and it takes the
        // application context among its five arguments.
        single { MainRepository(get(), get(), androidContext(), get(), get()) }
        single { BoxesApi(get()) }
        // One network monitor for the app, built on the application context.
        single { NetworkMonitor(androidContext()) }
        factory { ParkedEmailRepository() }
        factory { ParkedEmailViewModel(get()) }
        // A factory, so each lookup gets its own OfflineCache.
        factory { OfflineCache() }
        single { DateTimeProvider() }
        factory { TimeZoneRepository(get()) }
        // The updater gets a new TimeZoneRepository from the factory above on each lookup.
        factory { TimeZoneUpdater(get()) }
        // MainViewModel is built with no constructor arguments; one instance per owner.
        viewModel { MainViewModel() }
    }

    /** The activity base's helpers: each activity shows its notices through its own helper. */
    private val shellModule = module {
        // Being a factory is what gives each activity its own helper instead of a shared one.
        factory { SnackbarTimeoutHelper() }
    }

    /** Share and link intake, and the launcher's helpers: shortcuts, the WebView check, the permission launcher. */
    private val intentsModule = module {
        // The holder is given MainActivity's class when first built and kept as a single.
        single { KoinHolder(MainActivity::class) }
        factory { ShortcutHelper(get()) }
        factory { WebViewTypeDetector() }
        // Built from the application context anew on each lookup.
        factory { PendingAttachmentsEnabled(androidContext()) }
        factory { ResourceHolder(get()) }
        // The activity delegate is handed in as a definition parameter.
        factory { params -> ShareIntentHandler(get(), params.get<TurboActivityDelegate>(), get()) }
    }

    /** The dev tools' stores, setting repositories and overlay, as app/modules/DevToolsModuleFactory builds them. */
    private val devToolsModule = module {
        // One dev tools preference store for the app, built on the application context.
        single { DevToolsPreferences(androidContext()) }
        single { DevToolsUiFlowRepository(get()) }
        single { HighlightWebViewsSettingRepository(get()) }
        single { WebViewDebuggingSettingRepository(get()) }
        single { HttpHeadersLoggingSettingRepository(get()) }
        single { ComputedSettingRepository(get()) }
        // Two repositories with no constructor arguments; the map below uses the first for the
        // current location and the second for the ActionCable state.
        single { StringStateSettingRepository() }
        single { StateFlowSettingRepository() }
        // A factory, unlike its neighbours; DevToolsSettingsRepository receives one instance when
        // it is created and keeps it, while other lookups each get a new one.
        factory { StageSettingRepository(get()) }
        // Maps each of seven setting classes to the repository that stores it; a setting class
        // absent from this map has no repository here.
        single {
            DevToolsSettingsRepository(
                CurrentLocationSetting::class to get<StringStateSettingRepository>(),
                ActionCableStateSetting::class to get<StateFlowSettingRepository>(),
                AppBuildConfigSetting::class to get<ComputedSettingRepository>(),
                StageSetting::class to get<StageSettingRepository>(),
                HttpHeadersLoggingValue::class to get<HttpHeadersLoggingSettingRepository>(),
                WebViewDebuggingSetting::class to get<WebViewDebuggingSettingRepository>(),
                HighlightWebViewsValue::class to get<HighlightWebViewsSettingRepository>(),
            )
        }
        viewModel { DevToolsViewModel(get(), get(), get()) }
        factory { DevToolsDeepLinkIntentHandler(get()) }
        // A new DevToolsSettingsStore on each lookup, with no dependencies.
        factory { com.evberio.shared.feature.devtools.data.DevToolsSettingsStore() }
    }

    /**
     * The composer's editor: its toolbar's view model (one per activity), the attachment uploads
     * it starts, and the bridge delegate of each web screen, with the components the page may use.
     */
    private val composerModule = module {
        // The presentation context is built inline from the application context each time a
        // TrixViewModel is created.
        viewModel { com.evberio.shared.library.trix.presentation.TrixViewModel(get(), com.evberio.shared.library.trix.presentation.PresentationContext(androidContext())) }
        // The uploader gets a new GlideImageSource of its own, not the single one from
        // stickiesModule.
        factory { com.evberio.hey.library.origin.feature.composer.HeyEmailAttachmentUploader(get(), app.di4.GlideImageSource(androidContext())) }
        factory { com.evberio.hey.library.origin.feature.composer.UnauthenticatedAttachmentApi() }
        viewModel { com.evberio.hey.library.origin.feature.bridge.HeyApplicationViewModel() }
        viewModel { com.evberio.hey.library.origin.feature.bridge.BridgeViewModel() }
        viewModel { com.evberio.hey.library.origin.feature.web.WebViewModel() }
        viewModel { com.evberio.hey.library.origin.feature.composer.ComposerViewModel() }
        factory { com.evberio.hey.library.origin.feature.composer.ComposerRepository() }
        factory { app.lambdas.ContextHolder(androidContext()) }
        // Callers must pass a BridgeNavDestination as a definition parameter; its location and the
        // destination itself go to the delegate with the shared list of bridge component
        // factories.
        factory { (destination: app.navigation.maps.BridgeNavDestination) ->
            @Suppress("UNCHECKED_CAST")
            dev.fenlario.strada.BridgeDelegate(destination.location, destination,
                com.evberio.hey.library.origin.feature.bridge.bridgeComponentFactories as List<dev.fenlario.strada.BridgeComponentFactory<app.navigation.maps.BridgeNavDestination, dev.fenlario.strada.BridgeComponent<app.navigation.maps.BridgeNavDestination>>>)
        }
    }

    /** Settings and their view models, the log database that the logger writes and the log export reads. */
    private val settingsModule = module {
        single {
            // One log database for the app; when its schema version changes without a migration,
            // Room drops all tables and recreates them, so stored log lines are lost and the open
            // still succeeds.
            Room.databaseBuilder(androidContext(), PublicLogDatabase::class.java, "log_database")
                .fallbackToDestructiveMigration(true)
                .build()
        }
        single { PublicLogRepository(androidContext(), get(), get()) }
        // The app's logger from the start: each line is stored, and mirrored to logcat in debug builds.
        single(createdAtStart = true) {
            // Built when Koin starts rather than on first use, and installed as ClogLogger's
            // global logger as a side effect, so its dependencies must already resolve at start.
            LoggingClogger(get(), get<AppBuildConfig>().buildType == "debug").also { ClogLogger.logger = it }
        }
        factory { SettingsAccountViewModel() }
        // Asks for PersistentPrefs explicitly by type, plus one more graph dependency.
        factory { UpdateChecker(androidContext(), get<PersistentPrefs>(), get()) }
        viewModel { SettingsViewModel() }
        single { SettingsLogsRepository(get()) }
        viewModel { SettingsLogsViewModel() }
        viewModel { com.evberio.shared.feature.devtools.presentation.LogsViewModel(get()) }
        // Registered as a single, so one SettingsPrefsViewModel is shared app-wide rather than one
        // per owner.
        single { SettingsPrefsViewModel() }
        viewModel { SettingsSwipeActionsViewModel() }
        viewModel { com.evberio.hey.library.origin.feature.settings.SettingsStageViewModel() }
        // A new StageStore on each lookup.
        factory { com.evberio.hey.library.origin.helpers.StageStore() }
        viewModel { com.evberio.hey.library.origin.feature.settings.SettingsOfflineViewModel() }
        factory { com.evberio.hey.library.origin.feature.settings.SettingsOfflineRepository() }
        // Callers pass the destination as a parameter; a new permission helper is built on each
        // lookup.
        factory { (destination: app.navigation.maps.BridgeNavDestination) -> com.evberio.hey.library.origin.helpers.ContactPermissionHelper(destination, get()) }
        scope(named("identity")) {
            // Offline preferences live once per identity scope and receive the scope id, so each
            // identity keeps its own.
            scoped { com.evberio.hey.library.origin.feature.prefs.OfflinePrefs(androidContext(), id, get()) }
        }
    }

    /**
     * Push: the notification's text and intents, which the push service builds its notifications
     * with; offline reading: the pages that the nav hosts' sessions store, each identity's in its
     * own directory.
     */
    private val pushModule = module {
        single { NotificationTextFormatter(androidContext()) }
        // Built once from the application context and one graph dependency.
        single { NotificationIntentFactory(androidContext(), get()) }
        single { OfflineHelper() }
        single { com.evberio.hey.library.origin.helpers.NativeHelper() }
        factory { OfflineRepository() }
        scope(named("identity")) {
            // Each identity scope gets its own offline cache directory, keyed by the scope id.
            scoped { OfflineCacheDirectory(androidContext(), id) }
        }
    }

    /** The start and login screens: their view models, and the start host's own registrations. */
    private val loginModule = module {
        single { EmailLoginRepository() }
        single { OAuthAuthorizationUrlBuilder() }
        single { StartIntentHandler() }
        single { StartNavHostProvider() }
        // The clear-screen repository takes the application context and two graph dependencies,
        // once for the app.
        single { StartClearRepository(androidContext(), get(), get()) }
        viewModel { StartClearViewModel() }
        // The login flow, the main activity it leads to, the clear screen it starts on and the web pages it links to.
        single(named("start")) {
            // The login flow's activities plus MainActivity, and its fragments plus
            // StartClearFragment and WebFragment; lookups must ask with named("start") to get this
            // one instead of the main host's.
            LoginFlowConfig.loginFlow.let {
                TurboRegistrations(it.activities + MainActivity::class, it.fragments + StartClearFragment::class + WebFragment::class)
            }
        }
        // StartViewModel takes three graph dependencies; one per owner.
        viewModel { StartViewModel(get(), get(), get()) }
        viewModel { LoginDefaultViewModel(get()) }
        viewModel { LoginPasswordViewModel(get()) }
        viewModel { LoginPasswordResetViewModel(get()) }
        viewModel { LoginTwoFactorViewModel(get()) }
        // One InactiveAccountRepository for the app; its view model below takes no arguments.
        single { InactiveAccountRepository() }
        viewModel { InactiveAccountViewModel() }
        viewModel { IdentitySwitcherViewModel() }
    }

    /** Search, the main menu, downloads, files to open, and the image and video viewers. */
    private val searchModule = module {
        factory { DownloadsRepository() }
        viewModel { DownloadsViewModel() }
        // Downloader is bound to FileDownloaderRepository; each lookup gets a new one.
        factory<Downloader> { FileDownloaderRepository() }
        // The third argument comes from the identity scope current when the view model is created,
        // resolved by type in that scope.
        viewModel { OpenableFilesViewModel(get(), get(), app.di3.AppModules.getIdentityScope().get()) }
        factory { RenvoNixRepository() }
        viewModel { RenvoNixViewModel() }
        // The application's Resources object, shared as a single.
        single { androidContext().resources }
        factory { SearchRepository() }
        viewModel { SearchViewModel() }
        viewModel { SearchResultsViewModel() }
        viewModel { SearchHistoryViewModel() }
    }

    /** The box screens' repositories, and the posting actions that they and the retry worker run. */
    private val boxesModule = module {
        single { BoxRepository() }
        single { SetAsideRepository() }
        single { BoxLocalActions(get()) }
        // Each use case is a factory built from two graph dependencies, so a new one per lookup.
        factory { MarkAsSeenUseCase(get(), get()) }
        factory { MarkAsUnseenUseCase(get(), get()) }
        factory { MarkAllSeenUseCase(get(), get()) }
        factory { MoveToBoxUseCase(get(), get()) }
        factory { PutToTrashUseCase(get(), get()) }
        single { AccessibilityHelper() }
        // One date formatter for the app, built on the application context.
        single { MessageDateFormatter(androidContext()) }
        // Gets the identity scope through the currentIdentity factory at creation, so the view
        // model stays bound to that identity for its lifetime.
        viewModel { ReplyLaterViewModel(get(named("currentIdentity")), get(), get()) }
        viewModel { PaperTrailViewModel(get(named("currentIdentity")), get(), get()) }
        viewModel { BubbleUpViewModel(get(named("currentIdentity")), get(), get()) }
        // Same as the box view models above, plus a fresh BoxSyncState built here that no other
        // view model shares.
        viewModel { com.evberio.hey.library.origin.feature.boxes.aside.SetAsideViewModel(get(named("currentIdentity")), get(), get(), BoxSyncState()) }
    }

    /** The stickies, the parked email's actions, the Imbox cover art and its settings. */
    private val stickiesModule = module {
        factory { StickiesRepository() }
        factory { CoverArtViewModel() }
        viewModel { StickiesListViewModel(get(), get()) }
        viewModel { StickyEditViewModel(get(), get()) }
        viewModel { StickyActionsMenuViewModel(get()) }
        viewModel { CoverArtViewModel2(get()) }
        factory { ParkedEmailDelegate(get(), get()) }
        viewModel { ParkedEmailActionsMenuViewModel(get()) }
        // The single GlideImageSource that lookups by type receive.
        single { GlideImageSource(androidContext()) }
        // Callers pass one definition parameter, which becomes the helper's only argument.
        factory { params -> CoverArtChooserHelper(params.get()) }
    }

    /** The Imbox: its view model, its prompters and the notifications it clears. */
    private val inboxModule = module {
        // One NotificationsState for the app, built on the application context.
        single { NotificationsState(androidContext()) }
        single { ReviewStore() }
        viewModel { ReviewPrompter(get()) }
        viewModel { UpdatePrompter(get()) }
        // Gets a new InboxIdentityRepository built inline, plus the identity scope current at
        // creation.
        viewModel { InboxViewModel(get(named("currentIdentity")), InboxIdentityRepository(), get()) }
    }

    /** The support-chat module (the Beacon): its configuration from Settings, its store and its service. */
    private val beaconModule = module {
        // Casts the Koin Android context to Application; this throws ClassCastException if Koin
        // was started with a context that is not the Application.
        single { app.performance.DevicePerformanceClass(androidContext() as android.app.Application) }
        factory { app.beacon.BeaconConfig(androidContext(), get(), get()) }
        viewModel { app.beacon2.BeaconConfigViewModel(get(), get()) }
        // Each lookup calls BeaconProvider.datastore() again; the result answers for
        // AppConfigHolder here and, cast, for BeaconDatastore on the next line.
        factory<appconfig.AppConfigHolder> { locator.BeaconProvider.datastore() }
        // The cast throws ClassCastException if the datastore is not a BeaconDatastore; DraftStore
        // reads its prefs through this binding.
        factory { locator.BeaconProvider.datastore() as datastore.BeaconDatastore }
        // Retrofit service on the datastore's default base URL, with its own OkHttpClient whose
        // ServiceUrlInterceptor runs on every call, and JSON read by JsonMockLoader's Moshi.
        single<com.melvinia.beacon.internal.data.remote.BeaconUiApiService> {
            retrofit2.Retrofit.Builder()
                .baseUrl(datastore.BeaconDatastore.DEFAULT_SERVICE_URL)
                .client(OkHttpClient.Builder().addInterceptor(com.melvinia.beacon.internal.data.remote.ServiceUrlInterceptor()).build())
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(datastore.JsonMockLoader.moshi))
                .build()
                .create(com.melvinia.beacon.internal.data.remote.BeaconUiApiService::class.java)
        }
        // One coroutine config for the app, built from a dispatcher provider and an app scope,
        // with null as its third argument.
        single { com.melvinia.common.mvi.MviCoroutineConfig(concurrency.DispatcherProvider(), concurrency.AppCoroutineScope(), null) }
        factory { configuration.ConfigResolver(get(), get()) }
        factory { navigation.ScreenRouter(get(), get(), get(), get(), get()) }
        factory { app.beacon.IdentifyCustomer(get(), get()) }
        factory { app.repository.AgentProvider(get()) }
        // ArticleSearcher gets a new TimelineStore of its own, so it shares no timeline with
        // ChatStarter's.
        factory { app.article.ArticleSearcher(get(), app.timeline.TimelineStore()) }
        factory { app.article.ArticleFeedbackSubmitter(get()) }
        // HomeViewModel takes seven graph dependencies; one per owner.
        viewModel { com.melvinia.beacon.internal.presentation.ui.home.HomeViewModel(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { com.melvinia.beacon.internal.presentation.ui.article.ArticleViewModel(get(), get(), get()) }
    }

    /** The bridge's bars and menus: the shared enabled state of the nav buttons. */
    private val bridgemenusModule = module {
        // One toolbar button state, shared by every lookup.
        single { state.ToolbarButtonState(get()) }
    }

    /** The bridge's picker dialogs: the Json their state travels in, and the user's time format. */
    private val bridgedialogsModule = module {
        // One Json for the app; ignoreUnknownKeys makes decoding skip fields the target class
        // lacks instead of throwing.
        single { Json { ignoreUnknownKeys = true } }
        single {
            // SessionStore is fetched once here and captured by the flow below.
            val sessionStore = get<SessionStore>()
            // A cold flow: each collector runs the block anew, reading sessionStore.identity at
            // that moment and emitting it through a TimeFormatCollector that wraps the collector.
            DateTimeHolder(get(), flow { TimeFormatCollector(this).emit(sessionStore.identity) })
        }
    }

    /** The support module's messages and conversations: the contact form, the earlier conversations and replies. */
    private val beaconconvModule = module {
        // BeaconStore resolves to the remote data source, built with a new ErrorReporter and
        // articles-suggestion converter of its own.
        single<app.beacon.store.BeaconStore> { app.beacon.store.BeaconRemoteDataSource(get(), get(), app.cookies2.ErrorReporter(), get(), com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter()) }
        single { app.lambdas.AttachmentCopier(androidContext()) }
        single { app.lambdas.MultipartFactory(get(), get()) }
        factory { app.reply.sync.AttachmentUploader(get()) }
        // Drafts are kept in the BeaconDatastore's prefs, fetched through the factory binding in
        // beaconModule.
        factory { drafts.DraftStore(get<datastore.BeaconDatastore>().prefs) }
        // getOrNull lets the fifth dependency be absent: without a definition of its type,
        // ReplySubmitter receives null instead of Koin failing.
        factory { app.reply.sync.ReplySubmitter(get(), get(), get(), get(), getOrNull(), get()) }
        // All four view models here share the MviViewModel type, so each is told apart only by its
        // qualifier, and an unqualified lookup does not match them.
        viewModel(named("ConversationsReducer")) {
            com.melvinia.common.mvi.MviViewModel(com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer(get(), get()))
        }
        viewModel(named("ConversationReducer")) {
            com.melvinia.common.mvi.MviViewModel(com.melvinia.beacon.internal.presentation.ui.conversation.ConversationReducer(get(), get()))
        }
        viewModel(named("ComposeReplyReducer")) {
            // The failure text is read from resources when the view model is created, in the
            // locale current then.
            com.melvinia.common.mvi.MviViewModel(com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyReducer(
                get(), get(), get(), get(), androidContext().getString(com.melvinia.beacon.ui.R.string.hs_beacon_reply_failed)))
        }
        viewModel(named("SendMessageReducer")) {
            // Gets two resource strings, for an invalid email and a failed send, both read at
            // creation.
            com.melvinia.common.mvi.MviViewModel(com.melvinia.beacon.internal.presentation.ui.message.SendMessageReducer(
                get(), get(), get(), get(),
                androidContext().getString(com.melvinia.beacon.ui.R.string.hs_beacon_invalid_email),
                androidContext().getString(com.melvinia.beacon.ui.R.string.hs_beacon_message_failed)))
        }
    }

    /** The support chat: its datastore, events, API client, realtime channel, use cases and screen. */
    private val chatModule = module {
        // The chat's own private SharedPreferences file, wrapped once, so chat id, state and user
        // ids persist across restarts.
        single { chatdata.ChatDatastoreImpl(androidContext().getSharedPreferences("com.melvinia.beacon.chat", android.content.Context.MODE_PRIVATE)) }
        // AppStorage resolves to that same ChatDatastoreImpl, so HelpBot reads the chat id that
        // ChatRemoteSync.createChat stored.
        single<chatdata.AppStorage> { get<chatdata.ChatDatastoreImpl>() }
        // The session controller shares the datastore too, and as a single its events and
        // loadState flows are the same for all collectors.
        single { chatsession.ChatSessionController(get()) }
        // One DAO for the chat, shared by ChatRemoteSync, UserRepository and the other chat
        // classes, so users saved by one are visible to the rest.
        single { com.melvinia.beacon.internal.data.local.db.ChatEventDao() }
        single { app.lambdas.ChatResources(androidContext()) }
        factory<app.lambdas.BeaconColors> { app.lambdas.ToolbarColors(androidContext(), get()) }
        // Built like the Beacon service above, with its own OkHttpClient and interceptor, for the
        // chat's REST interface.
        single<com.melvinia.beacon.internal.data.remote.chat.ChatApiService> {
            retrofit2.Retrofit.Builder()
                .baseUrl(datastore.BeaconDatastore.DEFAULT_SERVICE_URL)
                .client(OkHttpClient.Builder().addInterceptor(com.melvinia.beacon.internal.data.remote.ServiceUrlInterceptor()).build())
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(datastore.JsonMockLoader.moshi))
                .build()
                .create(com.melvinia.beacon.internal.data.remote.chat.ChatApiService::class.java)
        }
        single<com.melvinia.beacon.internal.data.remote.chat.ChatApiClient> { com.melvinia.beacon.internal.data.remote.chat.RemoteChatApiClient(get(), get(), get(), get()) }
        single { chatdata.ChatDatabase2(get(), get(), get()) }
        // ChatRemoteSync is a single, so its in-memory envelope lasts between screens for CACHE
        // reads.
        single { chatdata.ChatRemoteSync(get(), get(), get()) }
        factory { chatdata.ChatEventMapper() }
        factory { chatdata.UserRepository(get()) }
        // A new HelpBot per lookup, with ChatResources, ChatDatabase2 and the AppStorage binding.
        factory { chatsession.HelpBot(get(), get(), get()) }
        factory { com.melvinia.beacon.internal.data.remote.chat.ChatErrorHandler(get(), get()) }
        factory { app.chat3.SystemMessageSender(get(), get()) }
        factory { app.chat3.ChatAgentAnnouncer(get(), get(), get(), get()) }
        factory { app.chat3.ChatEventProcessor(get(), get(), get()) }
        factory { app.chat4.EventCountSync(get(), get(), get()) }
        factory { app.chat4.TypingEventHandler(get(), get()) }
        // A single, so every lookup gets the same typing indicator state.
        single { app.chat4.TypingIndicatorManager(get(), get(), get()) }
        factory { usecase.MessageUpdatedUseCase(get()) }
        // Parses realtime payloads with JsonMockLoader's Moshi.
        single { com.melvinia.beacon.internal.data.realtime.RealtimeEventParser(datastore.JsonMockLoader.moshi) }
        single { com.melvinia.beacon.internal.data.realtime.RealtimeEventHandler(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // Channel authorization for the Pusher client goes through RealtimeAuthBlockingUseCase,
        // which reads with JsonMockLoader's Moshi.
        single { com.melvinia.beacon.internal.data.realtime.pusher.PusherAuthorizer(app.chat4.RealtimeAuthBlockingUseCase(get(), datastore.JsonMockLoader.moshi)) }
        single { com.melvinia.beacon.internal.data.realtime.pusher.PusherPresenceChannelEventListener(get()) }
        single { com.melvinia.beacon.internal.data.realtime.pusher.PusherPrivateChannelEventListener(get()) }
        single {
            // The realtime URL is read once, when the Pusher client is first built, from the
            // Beacon datastore's prefs, falling back to DEFAULT_REALTIME_URL; java.net.URI throws
            // URISyntaxException on a malformed value.
            val url = java.net.URI(locator.BeaconProvider.datastore().let { it as datastore.BeaconDatastore }.prefs
                .getString(chatdata.ChatDatastoreImpl.REALTIME_URL, null) ?: chatdata.ChatDatastoreImpl.DEFAULT_REALTIME_URL)
            // The path without slashes becomes the app key; the port goes to both the ws and wss
            // ports; TLS is on only for scheme wss. Scheme ws, port 6001, path /key gives key
            // "key", port 6001 and TLS off.
            com.pusher.client.Pusher(url.path.trim('/'), com.pusher.client.PusherOptions().setHost(url.host).setWsPort(url.port)
                .setWssPort(url.port).setUseTLS(url.scheme == "wss").setChannelAuthorizer(get<com.melvinia.beacon.internal.data.realtime.pusher.PusherAuthorizer>()))
        }
        // The realtime service is built from five graph dependencies and JsonMockLoader's Moshi,
        // once for the app.
        single { com.melvinia.beacon.internal.data.realtime.pusher.PusherService(get(), get(), get(), get(), get(), datastore.JsonMockLoader.moshi) }
        single { com.melvinia.beacon.internal.data.realtime.MessageCountChecker(get(), get()) }
        single { com.melvinia.beacon.internal.data.realtime.ChatEventSynchronizerService(get(), get()) }
        factory { agents.AgentProvider(get()) }
        factory { chatavailability.ChatAvailabilityChecker(get()) }
        factory { app.chat3.PendingEventUploader(get(), get(), get()) }
        factory { app.pushtoken.PushTokenRegistrar(get(), get()) }
        // ChatSessionStateHolder resolves to a new PushTokenRegistrar on each lookup.
        factory<app.chat.ChatSessionStateHolder> { get<app.pushtoken.PushTokenRegistrar>() }
        single { delivery.DefaultNotificationSender(androidContext()) }
        single { notification.ChatNotificationHelper(androidContext(), get()) }
        single { notification.ConversationNotificationHelper(androidContext(), get()) }
        factory { app.chat3.ReplyHandler(get(), get(), get()) }
        // The push router gets a conversation reply handler and a message handler that receives
        // the one ChatNotificationHelper in three places.
        factory<app.chat.MapPredicate> {
            val chatNotifications = get<notification.ChatNotificationHelper>()
            app.chat.PushRouter(app.chat.ConversationReplyHandler(get<notification.ConversationNotificationHelper>()),
                app.chat.PushMessageHandler(app.chat.PushPayloadParser(), app.chat.PushUseCase(chatNotifications), chatNotifications, chatNotifications))
        }
        // ChatStarter gets a new TimelineStore, BoxSyncRunner and ChatHistorySync built here
        // rather than from the graph, plus a PushTokenRegistrar asked for by type.
        factory { app.chat3.ChatStarter(get(), get(), get(), get(), get(), app.timeline.TimelineStore(), get<app.pushtoken.PushTokenRegistrar>(), get(), app.chat3.BoxSyncRunner(), app.chat3.ChatHistorySync(get()), get()) }
        factory { app.chat3.ChatController(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { app.chat3.ChatEndRequester(get(), get()) }
        factory { app.chat3.ChatRater(get()) }
        // ChatViewModel takes nine graph dependencies; one per owner.
        viewModel { com.melvinia.beacon.internal.presentation.ui.chat.ChatViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // The rating and header view models are both MviViewModel, so callers must ask with these
        // names.
        viewModel(named("CV_CHAT_RATING")) { com.melvinia.common.mvi.MviViewModel(app.feedback.ChatRatingReducer(get(), get())) }
        viewModel(named("CV_CHAT_HEADER")) { com.melvinia.common.mvi.MviViewModel(app.chatheader.ChatHeaderReducer(get(), get())) }
    }

    /** The bridge's contact autocomplete: the device's contacts that match the field. */
    private val autocompleteModule = module {
        // One contacts query helper for the app.
        single { com.evberio.hey.library.origin.helpers.ContactsQueryHelper() }
    }

    /**
     * Koin loads these in list order, with AppModule and app.di3's identity module ahead of the
     * modules declared here.
     */
    val modules: List<Module> =
        listOf(
            AppModule,
            dataModule,
            app.di3.AppModules.identityModule,
            networkModule,
            apiModule,
            webModule,
            syncModule,
            vmModule,
            shellModule,
            intentsModule,
            devToolsModule,
            composerModule,
            settingsModule,
            pushModule,
            searchModule,
            boxesModule,
            loginModule,
            stickiesModule,
            inboxModule,
            beaconModule,
            bridgemenusModule,
            bridgedialogsModule,
            beaconconvModule,
            chatModule,
            autocompleteModule,
        )
}
