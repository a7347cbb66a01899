package androidx.compose.foundation

import session.IdentitySwitcher
import android.os.Build
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.y1_2
import androidx.compose.material.DrawerValue
import androidx.compose.material3.SheetValue
import androidx.compose.material3.d2_2
import androidx.compose.material3.i5_2
import androidx.compose.material3.y6_2
import androidx.compose.material3.z6_2
import com.evberio.hey.ConfigHolder
import com.evberio.hey.DefaultModule
import com.evberio.hey.FlowCallback
import com.evberio.hey.feature.login.EmailLoginRepository
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import com.evberio.shared.feature.devtools.data.ActionCableStateSettingRepository
import com.evberio.shared.feature.devtools.data.AppBuildConfigSettingRepository
import com.evberio.shared.feature.devtools.data.CurrentLocationSettingRepository
import com.evberio.shared.feature.devtools.data.DevToolsPreferences
import com.evberio.shared.feature.devtools.data.DevToolsSettingsRepository
import com.evberio.shared.feature.devtools.data.DevToolsSettingsStore
import com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingRepository
import com.evberio.shared.feature.devtools.data.HttpHeadersLoggingSettingRepository
import com.evberio.shared.feature.devtools.data.LeakCanarySettingRepository
import com.evberio.shared.feature.devtools.data.LocalPathConfigurationSettingRepository
import com.evberio.shared.feature.devtools.data.WebViewDebuggingSettingRepository
import com.evberio.shared.feature.devtools.system.DevToolsDeepLinkIntentHandler
import com.evberio.shared.library.logging.infrastructure.SentryInitializer
import app.dispatch2.JsonCodec
import app.settings.ActionCableStateSetting
import app.settings.AppBuildConfigSetting
import app.settings.CurrentLocationSetting
import app.settings.HighlightWebViewsValue
import app.settings.HttpHeadersLoggingValue
import app.settings.LeakCanarySetting
import app.settings.LocalPathConfigurationSetting
import app.settings.WebViewDebuggingSetting
import devtools.settings.StageSetting
import app.keyevent.RangeUtils
import app.buildconfig.AppBuildConfig
import i0.JsonFactory
import ii.DependencyScope
import n2.SelectionRange
import n2.TextStateSavers
import oe.TwoArgFunction
import qd.EventBus
import retrofit2.HttpException
import sa.CanvasTranslator
import z1.SaveContext

/**
 * Two-argument function whose behaviour is selected by [a]: state savers, layout measurements
 * and dependency definitions.
 */
class c1_2(
    @JvmField val a: Int,
) : TwoArgFunction<Any?, Any?, Any?> {

    /**
     * `o` is read only by cases 9 to 12, 14 to 17, 19 to 21, 23, 24, 26 and 27; `o1` is read only
     * by cases 0 to 19.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Codes 0 to 28 have their own branch; any other value, negative ones included, ignores
        // both arguments and builds a new EmailLoginRepository.
        return when (a) {
            // Save side for d1_2: returns the value read through h() on its `a` field, which d1_2
            // seeds from its constructor's Int.
            0 -> (o1 as d1_2).a.h()

            1 -> {
                val state = o1 as androidx.compose.foundation.lazy.x_2
                // Two-element list from `e.b` and `e.c`, each read through h(); case 3 does the
                // same with the grid state's `d`.
                listOf(state.e.b.h(), state.e.c.h())
            }

            // Ignores both arguments and builds a new b_2 with 1 on each call.
            2 -> androidx.compose.foundation.lazy.grid.b_2(1)

            3 -> {
                val state = o1 as androidx.compose.foundation.lazy.grid.x_2
                listOf(state.d.b.h(), state.d.c.h())
            }

            4 -> {
                val map = (o1 as androidx.compose.foundation.lazy.layout.y0_2).b()
                // An empty map becomes null, so a caller sees either null or a non-empty map,
                // never an empty one.
                if (map.isEmpty()) null else map
            }

            5 -> {
                // Three-element list: k(), then the value from `d.c` passed through
                // RangeUtils.coerceIn with bounds -0.5 and 0.5, then m(); a reader of the list
                // must take the values back in this order.
                val state = o1 as androidx.compose.foundation.pager.c_2
                listOf(
                    state.k(),
                    RangeUtils.coerceIn(state.d.c.h(), -0.5f, 0.5f),
                    state.m()
                )
            }

            6 -> {
                val state = o1 as y1_2
                // The second element is true only when `f` holds Orientation.Vertical; any other
                // Orientation gives false, and a value of another type fails the cast.
                listOf(state.a.h(), (state.f.value as Orientation) == Orientation.Vertical)
            }

            // Returns the DrawerValue held in `a.e` alone, not a list.
            7 -> (o1 as androidx.compose.material.y0_2).a.e.value as DrawerValue

            8 -> {
                val state = o1 as d2_2
                // `state.a` is the range whose first and last fill the third and fourth slots,
                // while `state.a()` is a separate method call whose result goes last.
                val range = state.a
                listOf(
                    state.b(),
                    (state.e.value as androidx.compose.material3.internal.d0_2).e,
                    range.first,
                    range.last,
                    state.a()
                )
            }

            9 -> (o as androidx.compose.ui.layout.i0_2).y(o1 as Int)
            10 -> (o as androidx.compose.ui.layout.i0_2).J(o1 as Int)
            11 -> (o as androidx.compose.ui.layout.i0_2).b(o1 as Int)
            12 -> (o as androidx.compose.ui.layout.i0_2).I(o1 as Int)

            // Returns the SheetValue held in `c.g` alone.
            13 -> (o1 as i5_2).c.g.value as SheetValue

            14 -> (o as androidx.compose.ui.layout.i0_2).I(o1 as Int)
            15 -> (o as androidx.compose.ui.layout.i0_2).J(o1 as Int)
            16 -> (o as androidx.compose.ui.layout.i0_2).y(o1 as Int)
            17 -> (o as androidx.compose.ui.layout.i0_2).b(o1 as Int)

            18 -> {
                val state = o1 as z6_2
                listOf(
                    state.c.h(),
                    state.d.h(),
                    state.a
                )
            }

            19 -> {
                val scope = o as SaveContext
                val value = o1 as androidx.compose.ui.text.input.a0_2
                // Text and selection go through separate savers with the same scope, the selection
                // first wrapped in SelectionRange; the result is a two-element list with the text
                // first.
                val savedText = TextStateSavers.save(value.a, TextStateSavers.textSaver, scope)
                val selection = value.b
                arrayListOf(
                    savedText,
                    TextStateSavers.save(SelectionRange(selection), TextStateSavers.selectionSaver, scope)
                )
            }

            20 -> {
                val scope = o as DependencyScope
                val context = io.sentry.config.a_2.d(scope)
                // Builds its own codec, EventBus and CanvasTranslator instead of taking JsonCodec
                // from the scope as case 21 does, so DevToolsPreferences gets a translator
                // separate from any that case 21 makes.
                val codec = JsonFactory.create(y6_2(20))
                val eventBus = EventBus(codec)
                val translator = CanvasTranslator(eventBus)
                DevToolsPreferences(context, translator)
            }

            21 -> {
                val scope = o as DependencyScope
                // Both extra arguments to get are null, here and in the other scope lookups below.
                val codec = scope.get(JsonCodec::class, null, null) as JsonCodec
                val eventBus = EventBus(codec)
                CanvasTranslator(eventBus)
            }

            // Returns only a codec, made the same way as case 20's but from y6_2(24).
            22 -> JsonFactory.create(y6_2(24))

            23 -> {
                val scope = o as DependencyScope
                val store = scope.get(DevToolsSettingsStore::class, null, null) as DevToolsSettingsStore
                DevToolsDeepLinkIntentHandler(store)
            }

            24 -> {
                val scope = o as DependencyScope
                // Each of the nine pairs maps a setting class to the repository the scope resolves
                // for it; a setting class not listed here gets no repository from this branch.
                DevToolsSettingsRepository(
                    Pair(CurrentLocationSetting::class, scope.get(CurrentLocationSettingRepository::class, null, null)),
                    Pair(ActionCableStateSetting::class, scope.get(ActionCableStateSettingRepository::class, null, null)),
                    Pair(AppBuildConfigSetting::class, scope.get(AppBuildConfigSettingRepository::class, null, null)),
                    Pair(StageSetting::class, scope.get(StageSettingRepository::class, null, null)),
                    Pair(LocalPathConfigurationSetting::class, scope.get(LocalPathConfigurationSettingRepository::class, null, null)),
                    Pair(HttpHeadersLoggingValue::class, scope.get(HttpHeadersLoggingSettingRepository::class, null, null)),
                    Pair(WebViewDebuggingSetting::class, scope.get(WebViewDebuggingSettingRepository::class, null, null)),
                    Pair(HighlightWebViewsValue::class, scope.get(HighlightWebViewsSettingRepository::class, null, null)),
                    Pair(LeakCanarySetting::class, scope.get(LeakCanarySettingRepository::class, null, null))
                )
            }

            // Identity and version are fixed literals; the Build fields are read at call time from
            // the running device.
            25 -> AppBuildConfig(
                "com.example.mailclient",
                245,
                "1.31.0",
                "release",
                Build.VERSION.SDK_INT,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.SECURITY_PATCH
            )

            26 -> ConfigHolder(o as DependencyScope)

            27 -> {
                val scope = o as DependencyScope
                val sessionStore = scope.get(IdentitySwitcher::class, null, null) as SessionStore
                val identityEvents = androidx.lifecycle.m_2.a(sessionStore.identityEvents)
                // The identity events built from the session store reach FlowCallback together
                // with 0.
                val callback = FlowCallback(identityEvents, 0)
                // Appends HttpException to the default ignored throwables and passes the combined
                // set on, without changing the defaults themselves.
                val ignoredThrowables = SentryInitializer.DEFAULT_IGNORED_THROWABLES + HttpException::class
                SentryInitializer(callback, ignoredThrowables)
            }

            // Returns DefaultModule.instance rather than building a new object.
            28 -> DefaultModule.instance

            else -> EmailLoginRepository()
        }
    }
}
