/*
 * Maps a small integer to a dependency type and fetches that type from Koin's root scope. A class
 * can therefore pass a ServiceProvider straight to lazy and cast the result where it is used. The
 * reply receivers use indices 0 to 3. The other indices select types such as ChatResources,
 * BeaconColors, PersistentPrefs and IdentitySwitcher. Each invoke performs a new lookup, so
 * caching comes only from the lazy delegate that holds the provider.
 */
package app.chat.notify

import auth.AuthRepository
import app.buildconfig.AppBuildConfig
import app.chat3.ReplyHandler
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.shared.feature.devtools.data.HttpHeadersLoggingSettingRepository
import com.evberio.shared.library.logging.data.PublicLogRepository
import com.evberio.shared.library.logging.infrastructure.SentryInitializer
import io.sentry.config.SdkKoinContext
import io.sentry.config.SdkKoinContext as AppKoinContext
import notification.ChatNotificationHelper
import notification.ConversationNotificationHelper
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import app.lambdas.BeaconColors
import app.lambdas.ChatResources
import session.IdentitySwitcher
import app.reply.sync.ReplySubmitter

// Lazy initializer that resolves the dependency selected by serviceIndex from the root Koin scope.
@OptIn(KoinInternalApi::class)
internal class ServiceProvider(koin: KoinComponent, private val serviceIndex: Int) : () -> Any? {
    /**
     * Every branch calls get with no qualifier and no parameters, so only the unnamed root-scope
     * definition of each class is reached; Koin's get throws if that class has no definition.
     * Example: ChatReplyReceiver's first read of chatService invokes index 0 and gets a
     * ReplyHandler.
     */
    override fun invoke(): Any? {
        // Callers cast the result to a fixed type per index, so remapping an index surfaces as a
        // ClassCastException on first access. Several indices share a type. Any index not listed,
        // including negatives, 19, 27 and anything above 28, falls through to else.
        return when (serviceIndex) {
            // Indices 0 and 1 belong to ChatReplyReceiver, and 2 and 3 to ReplyReceiver; each
            // receiver casts to exactly the type its index returns here.
            0 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ReplyHandler::class, null, null)
            1 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ChatNotificationHelper::class, null, null)
            2 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ReplySubmitter::class, null, null)
            3 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ConversationNotificationHelper::class, null, null)
            // ChatResources is requested by 4, 6 and 10 to 13, and BeaconColors by 5, 7, 8 and 9.
            // Whether repeated indices share one instance depends on how Koin declares those
            // types.
            4 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ChatResources::class, null, null)
            5 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(BeaconColors::class, null, null)
            6 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ChatResources::class, null, null)
            7 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(BeaconColors::class, null, null)
            8 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(BeaconColors::class, null, null)
            9 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(BeaconColors::class, null, null)
            10 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ChatResources::class, null, null)
            11 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ChatResources::class, null, null)
            12 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ChatResources::class, null, null)
            13 -> SdkKoinContext.koin().scopeRegistry.rootScope.get(ChatResources::class, null, null)
            // Indices 14 and up resolve from the app container, which here is the SDK's own (the
            // app's Koin). Indices 19 and 27 wait in ServiceProvider.2.kt: their types exist nowhere.
            14 -> AppKoinContext.koin().scopeRegistry.rootScope.get(SentryInitializer::class, null, null)
            // UserAgentBuilder is reachable through both 15 and 28.
            15 -> AppKoinContext.koin().scopeRegistry.rootScope.get(UserAgentBuilder::class, null, null)
            // PersistentPrefs also answers 21 and 25, and IdentitySwitcher answers 17, 22, 23 and
            // 26.
            16 -> AppKoinContext.koin().scopeRegistry.rootScope.get(PersistentPrefs::class, null, null)
            17 -> AppKoinContext.koin().scopeRegistry.rootScope.get(IdentitySwitcher::class, null, null)
            18 -> AppKoinContext.koin().scopeRegistry.rootScope.get(AppBuildConfig::class, null, null)
            20 -> AppKoinContext.koin().scopeRegistry.rootScope.get(PublicLogRepository::class, null, null)
            21 -> AppKoinContext.koin().scopeRegistry.rootScope.get(PersistentPrefs::class, null, null)
            22 -> AppKoinContext.koin().scopeRegistry.rootScope.get(IdentitySwitcher::class, null, null)
            23 -> AppKoinContext.koin().scopeRegistry.rootScope.get(IdentitySwitcher::class, null, null)
            // 24 is the only index that yields AuthRepository.
            24 -> AppKoinContext.koin().scopeRegistry.rootScope.get(AuthRepository::class, null, null)
            25 -> AppKoinContext.koin().scopeRegistry.rootScope.get(PersistentPrefs::class, null, null)
            26 -> AppKoinContext.koin().scopeRegistry.rootScope.get(IdentitySwitcher::class, null, null)
            28 -> AppKoinContext.koin().scopeRegistry.rootScope.get(UserAgentBuilder::class, null, null)
            else -> AppKoinContext.koin().scopeRegistry.rootScope.get(HttpHeadersLoggingSettingRepository::class, null, null)
        }
    }
}
