/*
 * Builds one of 30 different objects in a single invoke method, chosen by the factoryId fixed at
 * construction: dev-tools setting repositories and view models, login view models, and update,
 * log, analytics and beacon components. Each constructor argument comes from calling a on the
 * scope with the wanted class and two nulls. Several entries request types that other ids of this
 * same class construct; for example, id 23 asks for the UpdateManager type built by id 22. The
 * parameters argument is never read.
 */
package app.modules

import android.content.Context
import android.net.ConnectivityManager
import app.buildconfig.AppBuildConfig
import app.analytics.AnalyticsTracker
import app.launch.LaunchOptions
import app.beacon.BeaconConfig
import app.beacon2.BeaconConfigViewModel
import app.identity.IdentityRepository
import app.performance.DevicePerformanceClass
import app.store.InMemoryStore
import app.update.UpdateChecker
import app.update.banner.UpdateBannerViewModel
import app.update.config.UpdateConfig
import app.update.manager.UpdateManager
import app.update.screen.UpdateScreenViewModel
import app.update.store.UpdateStore
import com.evberio.hey.ConfigHolder
import com.evberio.hey.feature.login.EmailLoginRepository
import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import com.evberio.heyshared.feature.login.presentation.LoginDefaultViewModel
import com.evberio.heyshared.feature.login.presentation.LoginPasswordResetViewModel
import com.evberio.heyshared.feature.login.presentation.LoginPasswordViewModel
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.presentation.LoginViewModelKoinHolder
import com.evberio.shared.feature.devtools.data.ComputedSettingRepository
import com.evberio.shared.feature.devtools.data.DevToolsPreferences
import com.evberio.shared.feature.devtools.data.DevToolsSettingsRepository
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingRepository
import com.evberio.shared.feature.devtools.data.HttpHeadersLoggingSettingRepository
import com.evberio.shared.feature.devtools.data.LeakCanarySettingRepository
import com.evberio.shared.feature.devtools.data.LocalPathConfigurationSettingRepository
import com.evberio.shared.feature.devtools.data.StateFlowSettingRepository
import com.evberio.shared.feature.devtools.data.StringStateSettingRepository
import com.evberio.shared.feature.devtools.data.WebViewDebuggingSettingRepository
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.feature.devtools.presentation.LogsViewModel
import com.evberio.shared.feature.devtools.presentation.MinimizedViewModel
import com.evberio.shared.feature.devtools.presentation.OverviewViewModel
import com.evberio.shared.feature.devtools.presentation.SettingsViewModel
import com.evberio.shared.library.logging.data.PublicLogDatabase
import com.evberio.shared.library.logging.data.PublicLogRepository
import oe.n_2
import session.IdentitySwitcher

/**
 * Dependency definition bodies shared in one class; [factoryId] selects which one to build.
 */
class DevToolsModuleFactory(val factoryId: Int) : n_2<ii.a_2, fi.a_2, Any?> {
    /**
     * Any id outside 0 to 28, negatives included, falls through to the else branch and yields a
     * BeaconConfigViewModel instead of failing. The result is typed Any?, so callers must cast it.
     * Every call runs a constructor, so each invocation returns a newly built object.
     */
    override fun invoke(scope: ii.a_2, parameters: fi.a_2): Any? = when (factoryId) {
        // Ids 0, 1, 2, 3, 5 and 15 all take only the DevToolsPreferences type, and each wraps it
        // in a different setting repository.
        0 -> DevToolsUiFlowRepository(scope.a(DevToolsPreferences::class, null, null))
        1 -> HttpHeadersLoggingSettingRepository(scope.a(DevToolsPreferences::class, null, null))
        2 -> LocalPathConfigurationSettingRepository(scope.a(DevToolsPreferences::class, null, null))
        3 -> WebViewDebuggingSettingRepository(scope.a(DevToolsPreferences::class, null, null))
        // Unlike its neighbours, this repository depends on the build-config type alone, not on
        // DevToolsPreferences.
        4 -> ComputedSettingRepository(scope.a(app.buildconfig.AppBuildConfig::class, null, null))
        5 -> HighlightWebViewsSettingRepository(scope.a(DevToolsPreferences::class, null, null))
        // Needs both preferences and build config. The two a calls run in argument order,
        // preferences first.
        6 -> LeakCanarySettingRepository(
            scope.a(DevToolsPreferences::class, null, null),
            scope.a(app.buildconfig.AppBuildConfig::class, null, null),
        )
        // Ids 7 and 8 construct repositories with no dependencies, so no scope lookups happen for
        // them.
        7 -> StringStateSettingRepository()
        8 -> StateFlowSettingRepository()
        // Requests the DevToolsUiFlowRepository type that id 0 constructs, together with settings,
        // config holder and build config.
        9 -> DevToolsViewModel(
            scope.a(DevToolsUiFlowRepository::class, null, null),
            scope.a(DevToolsSettingsRepository::class, null, null),
            scope.a(ConfigHolder::class, null, null),
            scope.a(app.buildconfig.AppBuildConfig::class, null, null),
        )
        // Ids 10 to 12 share the same single DevToolsSettingsRepository dependency and differ only
        // in which view model is built.
        10 -> OverviewViewModel(scope.a(DevToolsSettingsRepository::class, null, null))
        11 -> SettingsViewModel(scope.a(DevToolsSettingsRepository::class, null, null))
        12 -> MinimizedViewModel(scope.a(DevToolsSettingsRepository::class, null, null))
        // Asks for the PublicLogRepository type that id 24 constructs.
        13 -> LogsViewModel(scope.a(PublicLogRepository::class, null, null))
        // Built without scope lookups. Its items are set to an empty list inside apply after
        // construction, so the returned options start with no entries.
        14 -> LaunchOptions().apply { items = listOf() }
        15 -> StageSettingRepository(scope.a(DevToolsPreferences::class, null, null))
        // Uses the no-argument constructor, so each call yields a separate store instance.
        16 -> InMemoryStore()
        // Makes three lookups in order: the email login repository, the identity switcher and the
        // identity repository. Ids 18 to 21 below reuse only the first of these.
        17 -> LoginViewModelKoinHolder(
            scope.a(EmailLoginRepository::class, null, null),
            scope.a(IdentitySwitcher::class, null, null),
            scope.a(IdentityRepository::class, null, null),
        )
        18 -> LoginDefaultViewModel(scope.a(EmailLoginRepository::class, null, null))
        19 -> LoginPasswordViewModel(scope.a(EmailLoginRepository::class, null, null))
        20 -> LoginTwoFactorViewModel(scope.a(EmailLoginRepository::class, null, null))
        21 -> LoginPasswordResetViewModel(scope.a(EmailLoginRepository::class, null, null))
        // Depends on the UpdateChecker type constructed by id 25, and is itself requested by id
        // 23.
        22 -> UpdateManager(
            scope.a(Context::class, null, null),
            scope.a(IdentitySwitcher::class, null, null),
            scope.a(UpdateStore::class, null, null),
            scope.a(UpdateChecker::class, null, null),
        )
        23 -> UpdateScreenViewModel(
            scope.a(IdentitySwitcher::class, null, null),
            scope.a(UpdateManager::class, null, null),
        )
        // Requested by id 13 for the logs view model. It combines context, build config and the
        // log database.
        24 -> PublicLogRepository(
            scope.a(Context::class, null, null),
            scope.a(app.buildconfig.AppBuildConfig::class, null, null),
            scope.a(PublicLogDatabase::class, null, null),
        )
        // Requested by both id 22 and id 26, alongside context, update config and build config.
        25 -> UpdateChecker(
            scope.a(Context::class, null, null),
            scope.a(UpdateConfig::class, null, null),
            scope.a(app.buildconfig.AppBuildConfig::class, null, null),
        )
        26 -> UpdateBannerViewModel(
            scope.a(IdentitySwitcher::class, null, null),
            scope.a(UpdateChecker::class, null, null),
        )
        // The only entry whose sole dependency is ConnectivityManager.
        27 -> AnalyticsTracker(
            scope.a(ConnectivityManager::class, null, null),
        )
        // Its BeaconConfig type is requested by the else branch that follows, which builds
        // BeaconConfigViewModel.
        28 -> BeaconConfig(
            scope.a(Context::class, null, null),
            scope.a(app.buildconfig.AppBuildConfig::class, null, null),
            scope.a(DevicePerformanceClass::class, null, null),
        )
        else -> BeaconConfigViewModel(
            scope.a(IdentitySwitcher::class, null, null),
            scope.a(BeaconConfig::class, null, null),
        )
    }
}
