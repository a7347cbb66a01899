/*
 * Implements many small one-argument functions behind one function type, choosing the body by the
 * integer id passed to the constructor. Each branch of the single when acts as a separate lambda:
 * some format or convert values, some register Koin definitions or tune client builders, and one
 * filters text-processing activities. A branch casts the argument to the type it expects and fails
 * with a cast error if given anything else. Branches refer to each other only by building a new
 * dispatcher with another id, as the DateTimeProvider close hook does with id 16. Side-effect
 * branches return Unit.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.collection.v_2
import androidx.compose.ui.layout.u0_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.s_2
import com.evberio.hey.SwitchFunction2
import com.evberio.hey.library.origin.TokenRefreshFactory
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.api.IdentityComponent
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncContext
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncLocalSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRemoteSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRepository
import com.evberio.hey.library.origin.feature.boxes.sync.RoomSyncStore
import com.evberio.hey.library.origin.feature.boxes.sync.SyncDependencies
import com.evberio.hey.library.origin.feature.clearances.ClearancesDependencies
import com.evberio.hey.library.origin.feature.clearances.ClearancesRepository
import com.evberio.hey.library.origin.feature.main.MainRepository
import com.evberio.hey.library.origin.feature.notifications.NotificationsHelper
import com.evberio.hey.library.origin.feature.notifications.NotificationsRepository
import com.evberio.hey.library.origin.feature.offline.OfflineStore
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.feature.prefs.OfflinePrefs
import com.evberio.hey.library.origin.feature.stickies.cache.StickyDaoImpl
import com.evberio.hey.library.origin.helpers.OfflineCacheDirectory
import com.evberio.heyshared.feature.devtools.data.DevToolsRepository
import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import com.evberio.heyshared.feature.login.presentation.LoginDefaultViewModel
import com.evberio.heyshared.feature.login.presentation.LoginPasswordResetViewModel
import com.evberio.heyshared.feature.login.presentation.LoginPasswordViewModel
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.presentation.LoginViewModelKoinHolder
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.shared.library.actioncable.data.DataMessage
import datetime.DateTimeProvider
import dev.fenlario.core.turbo.webview.FenlarioWebView
import dev.fenlario.navigation.logging.a
import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultTransformers
import io.ktor.util.CaseInsensitiveString
import io.ktor.util.caseInsensitive
import jsonconfig.JsonDefaults
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.t_2
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted
import loginoauth.LoginOAuthViewModel
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onClose
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import app.di3.CoreDefinitions
import origindi.ScopedDefinitions
import origindi.SyncDefinitions
import sessionapi.SessionService
import sessiondata.SessionRepository
import sharedkoin.SharedDefinitions
import app.network.auth.TokenRefreshInterceptor

/**
 * The id is fixed at construction and decides, on every call, which branch of invoke runs; one
 * instance always behaves as the same function, and an id not matched below goes to the else
 * branch.
 */
class LambdaDispatcher(val id: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch returns or throws, so nothing runs after the when; ids 0 to 28 have their
        // own branches and any other value, negative ones included, goes to else.
        when (this.id) {
            0 -> {
                // Renders one JSON object entry: the key is written quoted and escaped by
                // printQuoted, then a colon, then the value's own string form, so key a with value
                // 1 gives "a":1.
                val (key, value) = p1 as Map.Entry<String, JsonElement>
                val builder = StringBuilder()
                builder.printQuoted(key)
                builder.append(':')
                builder.append(value)
                return builder.toString()
            }

            1 -> {
                // Registers two Koin factories, so every lookup of StageSettingRepository or
                // DevToolsRepository builds a new instance from the given definition.
                val module = p1 as Module
                module.factory<StageSettingRepository>(definition = SharedDefinitions(15) as Definition<StageSettingRepository>)
                module.factory<DevToolsRepository>(definition = SwitchFunction2(21) as Definition<DevToolsRepository>)
                return Unit
            }

            2 -> return FenlarioWebView.b(p1 as String)
            3 -> return a(p1 as Pair<String, Any>)

            4 -> {
                // Branches 4, 5 and 11 only check the argument's type and ignore it; a wrong type,
                // or null, throws before Unit is returned.
                val it = p1 as u0_2
                return Unit
            }

            5 -> {
                val it = p1 as u0_2
                return Unit
            }

            // No argument passes the cast in cases 6 to 10.
            6 -> {
                // A null argument fails here with a NullPointerException before the
                // ClassCastException is reached.
                p1!!
                throw ClassCastException()
            }

            7 -> {
                p1!!
                throw ClassCastException()
            }

            8 -> {
                p1!!
                throw ClassCastException()
            }

            9 -> {
                p1!!
                throw ClassCastException()
            }

            10 -> {
                p1!!
                throw ClassCastException()
            }

            11 -> {
                val it = p1 as u0_2
                return Unit
            }

            12 -> {
                val module = p1 as Module
                // OAuthAuthorizationUrlBuilder is a single, so one instance is shared by the whole
                // container, while each login view model below is a factory and is rebuilt on
                // every request.
                module.single<OAuthAuthorizationUrlBuilder>(definition = SwitchFunction2(27) as Definition<OAuthAuthorizationUrlBuilder>)
                module.factory<LoginOAuthViewModel>(definition = SharedDefinitions(16) as Definition<LoginOAuthViewModel>)
                module.factory<LoginViewModelKoinHolder>(definition = SharedDefinitions(17) as Definition<LoginViewModelKoinHolder>)
                module.factory<LoginDefaultViewModel>(definition = SharedDefinitions(18) as Definition<LoginDefaultViewModel>)
                module.factory<LoginPasswordViewModel>(definition = SharedDefinitions(19) as Definition<LoginPasswordViewModel>)
                module.factory<LoginTwoFactorViewModel>(definition = SharedDefinitions(20) as Definition<LoginTwoFactorViewModel>)
                module.factory<LoginPasswordResetViewModel>(definition = SharedDefinitions(21) as Definition<LoginPasswordResetViewModel>)
                return Unit
            }

            13 -> return DataMessage.serializer()
            14 -> {
                // Changes the builder in place and returns Unit, so it takes effect only if this
                // runs before the builder produces its Json instance.
                val builder = p1 as JsonBuilder
                builder.d = true
                builder.c = true
                builder.e = JsonDefaults.value
                return Unit
            }

            15 -> {
                // Declares the per-scope graph: scoped entries are created once per scope instance
                // and dropped with it, while factory entries are rebuilt on every lookup inside
                // the scope.
                val scope = p1 as ScopeDSL
                scope.scoped<AppDatabase>(definition = ScopedDefinitions(9) as Definition<AppDatabase>)
                // The named qualifier keeps this factory apart from the unqualified scoped HeyApi
                // on the next line; a lookup without the qualifier resolves to the scoped one, and
                // one with "unauthenticatedApi" gets a new instance each time.
                scope.factory<HeyApi>(named("unauthenticatedApi"), CoreDefinitions(1) as Definition<HeyApi>)
                scope.scoped<HeyApi>(definition = CoreDefinitions(3) as Definition<HeyApi>)
                scope.scoped<Cache>(definition = CoreDefinitions(4) as Definition<Cache>)
                scope.scoped<PostingRelationsDaoImpl>(definition = CoreDefinitions(5) as Definition<PostingRelationsDaoImpl>)
                scope.scoped<OfflineStore>(definition = CoreDefinitions(6) as Definition<OfflineStore>)
                scope.scoped<StickyDaoImpl>(definition = CoreDefinitions(8) as Definition<StickyDaoImpl>)
                scope.scoped<RoomSyncStore>(definition = CoreDefinitions(9) as Definition<RoomSyncStore>)
                scope.scoped<ClearancesRepository>(definition = CoreDefinitions(10) as Definition<ClearancesRepository>)
                // The onClose hook is a new dispatcher with id 16, so closing the scope runs
                // branch 16 on the DateTimeProvider that this scope created.
                scope.scoped<DateTimeProvider>(definition = CoreDefinitions(11) as Definition<DateTimeProvider>)
                    .onClose(LambdaDispatcher(16) as (DateTimeProvider?) -> Unit)
                scope.scoped<HeyCachePrefs>(definition = ScopedDefinitions(10) as Definition<HeyCachePrefs>)
                scope.scoped<OfflinePrefs>(definition = ScopedDefinitions(11) as Definition<OfflinePrefs>)
                scope.scoped<DevicePrefs>(definition = ScopedDefinitions(12) as Definition<DevicePrefs>)
                scope.scoped<OfflineCacheDirectory>(definition = ScopedDefinitions(13) as Definition<OfflineCacheDirectory>)
                scope.scoped<IdentityComponent>(definition = ScopedDefinitions(14) as Definition<IdentityComponent>)
                scope.factory<MainRepository>(definition = ScopedDefinitions(15) as Definition<MainRepository>)
                scope.factory<NotificationsHelper>(definition = SwitchFunction2(28) as Definition<NotificationsHelper>)
                scope.factory<NotificationsRepository>(definition = SwitchFunction2(29) as Definition<NotificationsRepository>)
                scope.scoped<BoxSyncContext>(definition = CoreDefinitions(0) as Definition<BoxSyncContext>)
                scope.scoped<BoxSyncRepository>(definition = CoreDefinitions(2) as Definition<BoxSyncRepository>)
                scope.scoped<SyncDependencies>(definition = SyncDefinitions(15) as Definition<SyncDependencies>)
                scope.scoped<BoxSyncLocalSource>(definition = SyncDefinitions(16) as Definition<BoxSyncLocalSource>)
                scope.scoped<BoxSyncRemoteSource>(definition = SyncDefinitions(17) as Definition<BoxSyncRemoteSource>)
                scope.scoped<ClearancesDependencies>(definition = SyncDefinitions(18) as Definition<ClearancesDependencies>)
                scope.scoped<TokenRefreshInterceptor>(definition = TokenRefreshFactory() as Definition<TokenRefreshInterceptor>)
                return Unit
            }

            16 -> {
                // Runs as the close hook from branch 15; a null instance is skipped, and otherwise
                // the instance is cast to IdentityPrefs and its coroutine scope is cancelled
                // without a cause.
                val provider = p1 as DateTimeProvider?
                if (provider != null) {
                    (provider as IdentityPrefs).scope.cancel(null)
                }
                return Unit
            }

            17 -> {
                (p1 as SemanticsPropertyReceiver)[s_2.e] = Unit
                return Unit
            }

            18 -> {
                val module = p1 as Module
                // Both session types are factories, so each injection gets a new SessionRepository
                // or SessionService.
                module.factory<SessionRepository>(definition = SharedDefinitions(22) as Definition<SessionRepository>)
                module.factory<SessionService>(definition = SharedDefinitions(23) as Definition<SessionService>)
                return Unit
            }

            19 -> {
                (p1 as HttpClient).defaultTransformers()
                return Unit
            }

            // Branches 20, 21 and 23 take any argument, null included, without checking it.
            20 -> return Unit
            21 -> return Unit
            22 -> {
                // Redirect following is turned off for both plain and HTTPS redirects, so the
                // caller sees the redirect response itself, while connection failures may still be
                // retried.
                val builder = p1 as OkHttpClient.Builder
                builder.followRedirects(false)
                builder.followSslRedirects(false)
                builder.retryOnConnectionFailure(true)
                return Unit
            }

            23 -> return Unit
            24 -> {
                val (key, value) = p1 as Map.Entry<*, *>
                // Branches 24 and 25 convert map entries in opposite directions: 24 unwraps a
                // CaseInsensitiveString key to its text, 25 wraps a String key; the value is
                // passed on unchanged and the result is built by v_2 with 1 as its first argument.
                val content = (key as CaseInsensitiveString).content
                return v_2(1, content, value)
            }

            25 -> {
                val (key, value) = p1 as Map.Entry<*, *>
                // After wrapping, keys such as "Content-Type" and "content-type" compare equal, so
                // a map built from these entries may merge keys that differ only in case.
                val caseInsensitiveKey = (key as String).caseInsensitive()
                return v_2(1, caseInsensitiveKey, value)
            }

            26 -> {
                // Branches 26 and 27 do the same conversion for a lone value: 26 returns the text
                // held by a CaseInsensitiveString, 27 wraps a String.
                return (p1 as CaseInsensitiveString).content
            }

            27 -> {
                return (p1 as String).caseInsensitive()
            }

            28 -> {
                // Lists activities that can handle PROCESS_TEXT for plain text and keeps only
                // those the app may start.
                val context = p1 as Context
                val activityIntent = Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain")
                val list: List<ResolveInfo> = context.packageManager.queryIntentActivities(activityIntent, 0)
                // Sized to the full query result, since the filtered list can never be larger.
                val result = ArrayList<ResolveInfo>(list.size)
                for (info in list) {
                    val include: Boolean
                    // Activities in the app's own package are always kept, because its own
                    // components can be started whether or not they are exported.
                    if (context.packageName != info.activityInfo.packageName) {
                        val activityInfo = info.activityInfo
                        // An activity of another app that is not exported cannot be started from
                        // here, so it is dropped whatever its permission.
                        if (!activityInfo.exported) {
                            include = false
                        } else {
                            val permission = activityInfo.permission

                            // Zero is PackageManager.PERMISSION_GRANTED; an exported activity that
                            // needs a permission this app lacks is dropped, and one with no
                            // permission is kept, so an exported activity needing a granted
                            // permission passes.
                            if (permission != null && context.checkSelfPermission(permission) != 0) {
                                include = false
                            } else {
                                include = true
                            }
                        }
                    } else {
                        include = true
                    }

                    if (include) {
                        result.add(info)
                    }
                }

                return result
            }

            else -> {
                // Any other id casts the argument to a coroutine context element, so other types
                // throw, then returns it when it is a t_2 and null otherwise.
                val element = p1 as CoroutineContext.Element
                return element as? t_2
            }
        }
    }
}
