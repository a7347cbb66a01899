/*
 * Packs many unrelated two-argument lambdas into one function object, where the kind value fixed
 * at construction picks the branch that invoke runs. Several branches are injection factories:
 * they take an InjectionScope and InjectionParameters and return a newly built object. Others are
 * composable content lambdas: they take a Composer and an Int flag word and return Unit. The rest
 * compare two CoverArt values, run coroutine-context fold steps, or compute layout-direction
 * offsets. Each branch casts its arguments to the types it needs, so a caller must pair a kind
 * with matching arguments or a ClassCastException is thrown. Three icon branches build an
 * ImageVector once and keep it in a property outside the class, so every instance shares it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evberio.hey

import android.content.Context

import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.material.h1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.g0_2
import androidx.compose.ui.graphics.vector.k_2
import androidx.compose.ui.graphics.vector.p_2
import androidx.compose.ui.unit.LayoutDirection

import com.evberio.hey.library.origin.feature.notifications.NotificationsHelper
import com.evberio.hey.library.origin.feature.notifications.NotificationsRepository
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.resources.R
import com.evberio.heyshared.feature.devtools.data.DevToolsSettingsStore
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.heyshared.library.datetime.DateTimeHolder
import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import com.evberio.shared.feature.devtools.data.LeakCanarySettingRepository
import com.evberio.shared.library.seti.component.IconContent
import com.evberio.shared.library.seti.component.TextLabel
import app.icons.ComposeIconRep
import app.icons.ResourceIconRep
import injection.LogFactory
import parameters.InjectionParameters
import qualifier.NodeKey
import resources.downloadIcon
import resources.stringResource
import scope.InjectionScope
import session.IdentitySwitcher
import settings.SupportSettings
import app.support2.SupportInfoDialog
import text.StringResourceRep
import app.theme.AppAlphas
import app.theme.AppTheme
import theme.AppTypography
import time.DateTimeProvider
import app.origin.urls.UrlResolver

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Shared two-argument function; [kind] selects which body runs.
class SwitchFunction2(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Dispatches on kind through one when, and each branch returns its own value, so the result
     * type depends on kind. The injection branches return a constructed object. Kind 3 returns a
     * Boolean, the Composer branches return Unit, kind 23 returns a String, kind 24 returns a
     * CoroutineContext, and kinds 25 and 26 return an Int. Any kind outside 0 to 28, negative
     * values included, falls to the else branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Read once before the when, so the branches that build a modifier chain (kinds 4 and 18)
        // start from the empty Modifier companion rather than from a modifier passed in.
        val baseModifier: Modifier.Companion = Modifier
        when (kind) {
            0 -> {
                // The casts enforce the argument contract: if an injection kind gets anything
                // other than an InjectionScope and InjectionParameters, it throws
                // ClassCastException before any object is created.
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                return SupportInfoDialog()
            }
            1 -> {
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                // Resolves the IdentitySwitcher from the scope passed in, with both extra lookup
                // arguments null, and hands it to a new UrlResolver on every call.
                val identitySwitcher = scope.get(IdentitySwitcher::class, null, null) as IdentitySwitcher
                return UrlResolver(identitySwitcher)
            }
            2 -> {
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                return SupportSettings()
            }
            3 -> {
                val oldItem = first as CoverArt
                val newItem = second as CoverArt
                // Two CoverArt values count as equal when their fileLocation values are equal,
                // whatever else differs between them; the Boolean is returned boxed as Any?.
                return oldItem.fileLocation == newItem.fileLocation
            }
            4 -> {
                val composer = first as Composer
                val flags = second as Int
                // Worked values for the flag word: flags = 2 gives changed false and skipFlag 0;
                // flags = 3 gives changed true and skipFlag 1; flags = 0 gives changed true and
                // skipFlag 0. Only the low two bits feed these values, and every Composer branch
                // below derives them the same way before calling N.
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                // Content is emitted only when N(skipFlag, changed) returns true; otherwise Q is
                // called and nothing is drawn on this pass. Every Composer branch repeats this
                // test.
                if (composerImpl.N(skipFlag, changed)) {
                    // This is the only h1_2.a call in the class that gets a non-null modifier; it
                    // is built from the empty base rather than supplied by the caller.
                    val paddedModifier = androidx.compose.foundation.layout.b_2.l(baseModifier, 8f, 0.0f, 2)
                    // Passes 0L as the fourth argument, where kinds 5 and 8 pass a colour taken
                    // from the LocalColors object.
                    h1_2.a(com.bumptech.glide.d_2.u(composerImpl, R.drawable.ic_chevron_up),
                            stringResource(composerImpl, R.string.parked_email_maximize_content_description),
                            paddedModifier, 0L, composerImpl, 384, 8)
                } else {
                    composerImpl.Q()
                }
                // Unit is returned on both paths, whether or not content was emitted.
                return Unit
            }
            5 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    // The fourth argument is the b() value of the Colors object that j returns for
                    // LocalColors; kind 8 reads d() from the same object instead.
                    h1_2.a(com.bumptech.glide.d_2.u(composerImpl, R.drawable.ic_overflow_horizontal),
                            stringResource(composerImpl, R.string.options), null,
                            (composerImpl.j(LocalColors) as Colors).b(), composerImpl, 0, 4)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            6 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                // Unlike the other Composer branches, this one emits nothing when N returns true.
                // Q is called only on the false path, and Unit is returned either way.
                if (!composerImpl.N(skipFlag, changed)) {
                    composerImpl.Q()
                }
                return Unit
            }
            7 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    // Like kind 4, passes 0L where kinds 5 and 8 pass a theme colour, and passes
                    // 12 as the last argument where they pass 4.
                    h1_2.a(com.bumptech.glide.d_2.u(composerImpl, R.drawable.ic_close),
                            stringResource(composerImpl, R.string.content_description_close_window), null, 0L,
                            composerImpl, 0, 12)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            8 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    val painter = com.bumptech.glide.d_2.u(composerImpl, R.drawable.ic_trash)
                    val tint = (composerImpl.j(LocalColors) as Colors).d()
                    h1_2.a(painter, stringResource(composerImpl, R.string.content_description_delete),
                            null, tint, composerImpl, 0, 4)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            9 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    // Kinds 9 and 11 emit the same cancel label, and kinds 10 and 12 the same OK
                    // label. Changing one kind of a pair does not change the other. All four pass
                    // nulls and zeros for the other parameters and 510 as the last argument.
                    TextLabel(StringResourceRep(com.evberio.heyshared.library.bridgedialogs.R.string.alert_button_cancel),
                            null, null, null, 0, 0, 0, 0, null, composerImpl, 0, 510)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            10 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    TextLabel(StringResourceRep(com.evberio.heyshared.library.bridgedialogs.R.string.alert_button_ok),
                            null, null, null, 0, 0, 0, 0, null, composerImpl, 0, 510)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            11 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    TextLabel(StringResourceRep(com.evberio.heyshared.library.bridgedialogs.R.string.alert_button_cancel),
                            null, null, null, 0, 0, 0, 0, null, composerImpl, 0, 510)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            12 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    TextLabel(StringResourceRep(com.evberio.heyshared.library.bridgedialogs.R.string.alert_button_ok),
                            null, null, null, 0, 0, 0, 0, null, composerImpl, 0, 510)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            13 -> {
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                // The identity scope is looked up in the application root scope under
                // NodeKey("currentIdentity"), not taken from the scope argument. The
                // DateTimeProvider therefore comes from whichever identity scope the root holds at
                // call time, and a new DateTimeHolder wraps it on every call.
                val appConfig = LogFactory.getAppConfig()
                val identityKey = NodeKey("currentIdentity")
                val rootScope = appConfig.component.rootScope
                val identityScope = rootScope.get(InjectionScope::class, identityKey, null) as InjectionScope
                val dateTimeProvider = identityScope.get(DateTimeProvider::class, null, null) as DateTimeProvider
                return DateTimeHolder(dateTimeProvider)
            }
            14 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    // Wraps a drawable resource in ResourceIconRep, while kinds 15 to 17 wrap a
                    // built ImageVector in ComposeIconRep. All four pass 252 as the last argument
                    // and null for the two slots after the label.
                    IconContent(ResourceIconRep(com.evberio.shared.feature.devtools.R.drawable.ic_scroll_lock),
                            StringResourceRep(com.evberio.shared.feature.devtools.R.string.logs_toggle_autoscroll),
                            null, null, composerImpl, 0, 252)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            15 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    // Built once, then cached.
                    var icon = com.bumptech.glide.c_2.a
                    // The null check is the only guard. The first call that reaches it builds the
                    // vector and writes it to c_2.a, and later kind-15 calls from any instance
                    // reuse that object.
                    if (icon == null) {
                        // Name, size and viewport are fixed literals; 24 by 24 is used for both
                        // the size and the viewport.
                        val builder = ImageVector.Builder("Filled.Close",
                                24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val emptyPath = g0_2.a
                        val black = androidx.compose.ui.graphics.r_2.b
                        // The SolidColor made from r_2.b is the only fill handed to
                        // ImageVector.Builder.a along with the path nodes.
                        val fill = SolidColor(black)
                        val pathBuilder = PathBuilder(0.toByte(), 0)
                        // A fixed sequence of calls with literal coordinates fills the builder.
                        // After e(), the builder's node list b is passed to ImageVector.Builder.a,
                        // and builder.b() yields the finished vector.
                        pathBuilder.l(19.0f, 6.41f)
                        pathBuilder.j(17.59f, 5.0f)
                        pathBuilder.j(12.0f, 10.59f)
                        pathBuilder.j(6.41f, 5.0f)
                        pathBuilder.j(5.0f, 6.41f)
                        pathBuilder.j(10.59f, 12.0f)
                        pathBuilder.j(5.0f, 17.59f)
                        pathBuilder.j(6.41f, 19.0f)
                        pathBuilder.j(12.0f, 13.41f)
                        pathBuilder.j(17.59f, 19.0f)
                        pathBuilder.j(19.0f, 17.59f)
                        pathBuilder.j(13.41f, 12.0f)
                        pathBuilder.e()
                        ImageVector.Builder.a(builder, pathBuilder.b, fill)
                        icon = builder.b()
                        // Written back only after builder.b() has returned, so the shared property
                        // never holds a partly built icon.
                        com.bumptech.glide.c_2.a = icon
                    }
                    IconContent(ComposeIconRep(icon),
                            StringResourceRep(com.evberio.shared.feature.devtools.R.string.logs_close),
                            null, null, composerImpl, 0, 252)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            16 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    // Built once, then cached.
                    var icon = downloadIcon
                    // Same build-once pattern as kind 15, but the vector is stored in the
                    // top-level downloadIcon property imported from resources.
                    if (icon == null) {
                        val builder = ImageVector.Builder("Filled.Download",
                                24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val emptyPath = g0_2.a
                        val black = androidx.compose.ui.graphics.r_2.b
                        val fill = SolidColor(black)
                        val pathBuilder = PathBuilder(0.toByte(), 0)
                        // Two runs of builder calls, each ended by e(), are placed in the one node
                        // list before it is added as a single path.
                        pathBuilder.l(5.0f, 20.0f)
                        pathBuilder.i(14.0f)
                        pathBuilder.o(-2.0f)
                        pathBuilder.h(5.0f)
                        pathBuilder.n(20.0f)
                        pathBuilder.e()
                        pathBuilder.l(19.0f, 9.0f)
                        pathBuilder.i(-4.0f)
                        pathBuilder.n(3.0f)
                        pathBuilder.h(9.0f)
                        pathBuilder.o(6.0f)
                        pathBuilder.h(5.0f)
                        pathBuilder.k(7.0f, 7.0f)
                        pathBuilder.j(19.0f, 9.0f)
                        pathBuilder.e()
                        ImageVector.Builder.a(builder, pathBuilder.b, fill)
                        icon = builder.b()
                        downloadIcon = icon
                    }
                    IconContent(ComposeIconRep(icon),
                            StringResourceRep(com.evberio.shared.feature.devtools.R.string.logs_export_all),
                            null, null, composerImpl, 0, 252)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            17 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    // Built once, then cached.
                    var icon = LogFactory.cancelIcon
                    // Same build-once pattern; the cache here is LogFactory.cancelIcon, a property
                    // outside this class, so every SwitchFunction2 instance with kind 17 shares
                    // it.
                    if (icon == null) {
                        val builder = ImageVector.Builder("Filled.Cancel",
                                24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val emptyPath = g0_2.a
                        val black = androidx.compose.ui.graphics.r_2.b
                        val fill = SolidColor(black)
                        val pathBuilder = PathBuilder(0.toByte(), 0)
                        // k_2 and p_2 nodes are added straight to this list between builder calls,
                        // and the same list is then passed to ImageVector.Builder.a.
                        val nodes = pathBuilder.b
                        pathBuilder.l(12.0f, 2.0f)
                        nodes.add(k_2(6.47f, 2.0f, 2.0f, 6.47f, 2.0f, 12.0f))
                        pathBuilder.m(4.47f, 10.0f, 10.0f, 10.0f)
                        pathBuilder.m(10.0f, -4.47f, 10.0f, -10.0f)
                        nodes.add(p_2(17.53f, 2.0f, 12.0f, 2.0f))
                        pathBuilder.e()
                        pathBuilder.l(17.0f, 15.59f)
                        pathBuilder.j(15.59f, 17.0f)
                        pathBuilder.j(12.0f, 13.41f)
                        pathBuilder.j(8.41f, 17.0f)
                        pathBuilder.j(7.0f, 15.59f)
                        pathBuilder.j(10.59f, 12.0f)
                        pathBuilder.j(7.0f, 8.41f)
                        pathBuilder.j(8.41f, 7.0f)
                        pathBuilder.j(12.0f, 10.59f)
                        pathBuilder.j(15.59f, 7.0f)
                        pathBuilder.j(17.0f, 8.41f)
                        pathBuilder.j(13.41f, 12.0f)
                        pathBuilder.j(17.0f, 15.59f)
                        pathBuilder.e()
                        ImageVector.Builder.a(builder, nodes, fill)
                        icon = builder.b()
                        LogFactory.cancelIcon = icon
                    }
                    IconContent(ComposeIconRep(icon),
                            StringResourceRep(com.evberio.shared.feature.devtools.R.string.logs_search_clear),
                            null, null, composerImpl, 0, 252)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            18 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    val stringResourceRep = StringResourceRep(com.evberio.shared.feature.devtools.R.string.logs_search_placeholder)
                    // The text style comes from AppTheme.LocalTypography. This is the only
                    // TextLabel in the class given a style and a modifier, and it passes 500 as
                    // its last argument where the others pass 510.
                    val textStyle = (composerImpl.j(AppTheme.LocalTypography) as AppTypography).textStyle
                    // The alphas are read from the theme but not used here.
                    composerImpl.j(AppTheme.LocalAlphas) as AppAlphas
                    TextLabel(stringResourceRep, androidx.compose.ui.draw.e_2.a(baseModifier, 0.2f), null, textStyle,
                            0, 0, 0, 0, null, composerImpl, 0, 500)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            19 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    // The label text comes from the trix library's string resources; kinds 19 and
                    // 20 differ only in which string they use.
                    TextLabel(StringResourceRep(com.evberio.shared.library.trix.R.string.trix_link_remove),
                            null, null, null, 0, 0, 0, 0, null, composerImpl, 0, 510)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            20 -> {
                val composer = first as Composer
                val flags = second as Int
                val changed = (flags and 3) != 2
                val skipFlag = 1 and flags
                val composerImpl = composer as ComposerImpl
                if (composerImpl.N(skipFlag, changed)) {
                    TextLabel(StringResourceRep(com.evberio.shared.library.trix.R.string.trix_link_change),
                            null, null, null, 0, 0, 0, 0, null, composerImpl, 0, 510)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            21 -> {
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                val leakCanarySettings = scope.get(LeakCanarySettingRepository::class, null, null) as LeakCanarySettingRepository
                return DevToolsSettingsStore()
            }
            22 -> {
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                return ApiRequestMaker()
            }
            23 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Fold step that joins context elements into a comma-separated list. An acc of
                // length 0 with element A gives "A", and acc "A" with element B gives "A, B". The
                // first element never gets a leading separator because the empty accumulator is
                // detected by its length.
                return if (acc.length == 0) element.toString() else acc + ", " + element
            }
            24 -> {
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                var result: CoroutineContext = element
                // Fold step that merges one incoming element into acc. Any element of acc with the
                // same key is removed first, so the incoming element replaces it rather than
                // sitting next to it.
                val withoutElement = acc.minusKey(element.key)
                val empty = EmptyCoroutineContext
                // If removing the key leaves nothing, the result is the element alone; for
                // example, acc = [J] plus a new J gives just the new J.
                if (withoutElement !== empty) {
                    val interceptorKey = ContinuationInterceptor.Key
                    val interceptor = withoutElement[interceptorKey]
                    if (interceptor == null) {
                        // With no interceptor present, the element goes at the end: acc = [J] plus
                        // N gives (J, N).
                        result = CombinedContext(withoutElement, element)
                    } else {
                        // Keep the interceptor last so it is found quickly.
                        val rest = withoutElement.minusKey(interceptorKey)
                        if (rest === empty) {
                            result = CombinedContext(result, interceptor)
                        } else {
                            val combined = CombinedContext(rest, element)
                            result = CombinedContext(combined, interceptor)
                        }
                    }
                }
                return result
            }
            25 -> {
                // Start-aligned offset, mirrored for right-to-left layouts.
                val size = first as Int
                // With LayoutDirection.Ltr the factor is 1 + (-1) = 0, so the result is 0. With
                // any other direction, -1.0f * -1 = 1, so the result is 2 * size / 2 = size. For
                // size 100 this gives 0 in Ltr and 100 otherwise; Math.round turns the float back
                // into an Int, so an odd size such as 101 gives 101.
                return Math.round((1 + (if (second as LayoutDirection != LayoutDirection.Ltr) -1.0f * -1 else -1.0f))
                        * (size / 2.0f))
            }
            26 -> {
                // End-aligned offset, mirrored for right-to-left layouts.
                val size = first as Int
                // Mirror of kind 25: Ltr gives (1 + 1) * size / 2 = size, and any other direction
                // gives a factor of 1 - 1 = 0. So size 100 gives 100 in Ltr and 0 otherwise;
                // subtracting 0 leaves size unchanged.
                return Math.round((1 + (if (second as LayoutDirection != LayoutDirection.Ltr) 1.0f * -1 else 1.0f))
                        * ((size - 0) / 2.0f))
            }
            27 -> {
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                return OAuthAuthorizationUrlBuilder()
            }
            28 -> {
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                // The Context is obtained by passing the scope to a_2.d, and the same scope is
                // also handed to NotificationsHelper, so both come from the caller's scope.
                val context: Context = io.sentry.config.a_2.d(scope)
                return NotificationsHelper(context, scope)
            }
            else -> {
                // Reached for every kind outside 0 to 28. An unexpected kind builds a
                // NotificationsRepository rather than failing, as long as the arguments cast to
                // the injection types.
                val scope = first as InjectionScope
                val parameters = second as InjectionParameters
                return NotificationsRepository(scope)
            }
        }
    }
}
