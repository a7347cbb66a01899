/*
 * Dispatches on caseIndex to one of six bodies, using first and second as the values that case
 * captured and primary and secondary as the call's arguments. Case 0 builds the full dev tools
 * view from a view model and its state holder, remembering five callbacks keyed on the view model.
 * Case 1 updates a stored offset from a pointer drag, and cases 2 to 4 forward to the settings
 * list, settings group and surface composables. Every other index draws one toggle setting row as
 * a label plus a themed switch. If the captured types don't match caseIndex, the first cast throws
 * ClassCastException.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.o5_2
import androidx.compose.material3.r5_2
import androidx.compose.runtime.r2_2
import androidx.compose.ui.platform.j1_2
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.library.seti.component.SetiTextKt
import devtools.DevToolsViewState
import devtools.SettingsGroup
import devtools.ToggleSettingItem
import devtoolstheme.DevToolsAlpha
import devtoolstheme.DevToolsThemeLocals
import devtoolstheme.DevToolsTypography
import g1.f1_2
import themecolors.ThemeColorLocals

/**
 * Composable lambda shared by several dev tools call sites; [caseIndex] selects which one runs.
 */
class DevToolsComposeLambda(
    @JvmField val caseIndex: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function2<Any?, Any?, Any?> {

    constructor(tag: Int, caseIndex: Int, first: Any?, second: Any?) : this(caseIndex, first, second)

    /**
     * The arguments mean different things per case: composer and change flags for the composable
     * cases, pointer change and drag amount for case 1.
     */
    override fun invoke(primary: Any?, secondary: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val viewModel = this.first as DevToolsViewModel
                val stateHolder = this.second as r2_2
                val changed = secondary as Int
                val composer = primary as androidx.compose.runtime.r_2
                // With changed = 2, mask 3 gives 2, so the second argument is false and the else
                // branch calls composer.Q(); other low-bit patterns compose the view.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The state is read from the holder's value on every pass through this branch,
                    // so each new DevToolsViewState goes straight to DevToolsView.
                    val state = stateHolder.value as DevToolsViewState
                    val empty = androidx.compose.runtime.l_2.a

                    // Each handler is remembered and recreated only when the view model changes.
                    val panelHandlerChanged = composer.h(viewModel)
                    var panelHandler = composer.K()
                    if (panelHandlerChanged || panelHandler === empty) {
                        panelHandler = `DevToolsActivityIntegrationKt$addDevToolsView$1$1$1$1$1`(viewModel)
                        composer.h0(panelHandler)
                    }
                    val onPanelStateChange = panelHandler as Function1<*, *>

                    val requiredActionHandlerChanged = composer.h(viewModel)
                    var requiredActionHandler = composer.K()
                    if (requiredActionHandlerChanged || requiredActionHandler === empty) {
                        requiredActionHandler = `DevToolsActivityIntegrationKt$addDevToolsView$1$1$1$2$1`(viewModel)
                        composer.h0(requiredActionHandler)
                    }
                    val onRequiredAction = requiredActionHandler as Function0<*>

                    val introHandlerChanged = composer.h(viewModel)
                    var introHandler = composer.K()
                    if (introHandlerChanged || introHandler === empty) {
                        introHandler = `DevToolsActivityIntegrationKt$addDevToolsView$1$1$1$3$1`(viewModel)
                        composer.h0(introHandler)
                    }
                    val onIntroTextDismissClick = introHandler as Function0<*>

                    val closeHandlerChanged = composer.h(viewModel)
                    var closeHandler = composer.K()
                    if (closeHandlerChanged || closeHandler === empty) {
                        closeHandler = `DevToolsActivityIntegrationKt$addDevToolsView$1$1$1$4$1`(viewModel)
                        composer.h0(closeHandler)
                    }
                    val onClose = closeHandler as Function0<*>

                    val actionHandlerChanged = composer.h(viewModel)
                    var actionHandler = composer.K()
                    if (actionHandlerChanged || actionHandler === empty) {
                        actionHandler = `DevToolsActivityIntegrationKt$addDevToolsView$1$1$1$5$1`(viewModel)
                        composer.h0(actionHandler)
                    }
                    val onAction = actionHandler as Function2<*, *, *>

                    // The modifier starts from n_2.a, gets an element built from j1_2.a and
                    // f1_2(1), and is then joined with c_2.c before being passed to DevToolsView.
                    val inspectorInfo = j1_2.a
                    val modifierFactory = f1_2(1)
                    DevToolsViewKt.DevToolsView(
                        state, onPanelStateChange, onRequiredAction, onIntroTextDismissClick, onClose, onAction,
                        androidx.compose.ui.a_2.a(androidx.compose.ui.n_2.a, inspectorInfo, modifierFactory)
                            .k(androidx.compose.foundation.layout.c_2.c),
                        composer, 0,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            1 -> {
                val heightRange = this.first as ue.h_2
                val offsetState = this.second as androidx.compose.runtime.f1_2
                val change = primary as androidx.compose.ui.input.pointer.p_2
                val dragAmount = secondary as b2.b_2
                // change.a() is called before the offset is touched, and the stored offset is read
                // as a float so the drag delta can be added to it.
                change.a()
                // Worked example: with a stored offset of 100 and drag bits whose low 32 bits hold
                // the float 25.5, the sum 125.5 goes through qe.a_2.M and then g2.c_2.u with
                // heightRange before being written back. The high 32 bits of dragAmount.a are
                // never read.
                val current = offsetState.h().toFloat()
                // Adds the vertical drag distance and keeps the result inside the allowed range.
                offsetState.i(
                    g2.c_2.u(
                        qe.a_2.M(java.lang.Float.intBitsToFloat((dragAmount.a and 0xffffffffL).toInt()) + current),
                        heightRange,
                    )
                )
                return Unit
            }
            2 -> {
                val settings = this.first as List<*>
                val modifier = this.second as androidx.compose.ui.q_2
                val composer = primary as androidx.compose.runtime.m_2
                // Cases 2 to 4 only cast the incoming flags to Int, which throws if they are not
                // an Int. Each calls its composable with a fixed flag from y_2.C: 1 for the two
                // settings composables and 49 for the surface.
                secondary as Int
                DevToolsSettingsKt.SettingsListContent(settings, modifier, composer, androidx.compose.runtime.y_2.C(1))
                return Unit
            }
            3 -> {
                val group = this.first as SettingsGroup
                val modifier = this.second as androidx.compose.ui.q_2
                val composer = primary as androidx.compose.runtime.m_2
                secondary as Int
                DevToolsSettingsKt.SettingsGroupContent(group, modifier, composer, androidx.compose.runtime.y_2.C(1))
                return Unit
            }
            4 -> {
                val modifier = this.first as androidx.compose.ui.q_2
                val content = this.second as androidx.compose.runtime.internal.a_2
                val composer = primary as androidx.compose.runtime.m_2
                secondary as Int
                DevToolsViewKt.DevToolsSurface(modifier, content, composer, androidx.compose.runtime.y_2.C(49))
                return Unit
            }
            else -> {
                // Any caseIndex outside 0 to 4 lands here, so an unknown index is treated as a
                // toggle row and fails at this cast if first is not a ToggleSettingItem.
                val setting = this.first as ToggleSettingItem
                val onCheckedChange = this.second as Function1<*, *>
                val changed = secondary as Int
                val composer = primary as androidx.compose.runtime.r_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val title = setting.title
                    val textStyle = (composer.j(DevToolsThemeLocals.localTypography) as DevToolsTypography).settingLabel
                    var alpha = 1.0f
                    if (!(1.0f > 0.0)) {
                        h1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The label gets weight 1 with fill set.
                    val element = LayoutWeightElement(1.0f, true)
                    // Enabled rows keep the label at alpha 1.0; a setting with enabled = false
                    // draws its title at alpha 0.2.
                    if (setting.enabled) {
                        composer.W(-339315272)
                        composer.p(false)
                    } else {
                        composer.W(-1430784436)
                        composer.j(DevToolsThemeLocals.localAlpha) as DevToolsAlpha
                        composer.p(false)
                        alpha = 0.2f
                    }
                    // SetiText receives the title, the weighted element combined with the alpha
                    // through e_2.a, and the themed settingLabel style.
                    SetiTextKt.SetiText(
                        title, androidx.compose.ui.draw.e_2.a(element, alpha),
                        null, textStyle, 0, 0, 0, 2, null, composer, 12582912, 372,
                    )
                    // The current value of setting.checked is read here, so each composition draws
                    // the value held at that moment.
                    val checked = setting.checked.value
                    val enabled = setting.enabled
                    // Four colors come straight from the accent color local: unchecked thumb,
                    // unchecked border, unchecked icon and checked track all use its .a value.
                    val accentLocal = ThemeColorLocals.localAccentColor
                    val uncheckedThumb = (composer.j(accentLocal) as androidx.compose.ui.graphics.r_2).a
                    val uncheckedBorder = (composer.j(accentLocal) as androidx.compose.ui.graphics.r_2).a
                    val uncheckedIcon = (composer.j(accentLocal) as androidx.compose.ui.graphics.r_2).a
                    val checkedTrack = (composer.j(accentLocal) as androidx.compose.ui.graphics.r_2).a
                    // The remaining enabled colors come from x_2.c with q1.a0_2 entries. The
                    // checked and disabled-checked borders use the transparent color r_2.f.
                    val checkedThumb = androidx.compose.material3.x_2.c(q1.a0_2.o, composer)
                    val transparent = androidx.compose.ui.graphics.r_2.f
                    val checkedIcon = androidx.compose.material3.x_2.c(q1.a0_2.q, composer)
                    val uncheckedTrack = androidx.compose.material3.x_2.c(q1.a0_2.x, composer)
                    // Each disabled color is built the same way: a base from x_2.c, faded by r_2.b
                    // with an alpha entry, then combined by x_2.k with the color scheme's .p
                    // value. disabledTrackAlpha is shared by the disabled checked track, the
                    // disabled unchecked track and the disabled unchecked border.
                    val disabledCheckedThumbBase = androidx.compose.material3.x_2.c(q1.a0_2.a, composer)
                    val disabledCheckedThumbFaded = androidx.compose.ui.graphics.r_2.b(q1.a0_2.b, disabledCheckedThumbBase)
                    val colorSchemeLocal = androidx.compose.material3.x_2.a
                    val disabledCheckedThumb = androidx.compose.ui.graphics.x_2.k(
                        disabledCheckedThumbFaded,
                        (composer.j(colorSchemeLocal) as androidx.compose.material3.v_2).p,
                    )
                    val disabledCheckedTrackBase = androidx.compose.material3.x_2.c(q1.a0_2.e, composer)
                    val disabledTrackAlpha = q1.a0_2.f
                    val disabledCheckedTrack = androidx.compose.ui.graphics.x_2.k(
                        androidx.compose.ui.graphics.r_2.b(disabledTrackAlpha, disabledCheckedTrackBase),
                        (composer.j(colorSchemeLocal) as androidx.compose.material3.v_2).p,
                    )
                    val disabledCheckedIconBase = androidx.compose.material3.x_2.c(q1.a0_2.c, composer)
                    val disabledCheckedIcon = androidx.compose.ui.graphics.x_2.k(
                        androidx.compose.ui.graphics.r_2.b(q1.a0_2.d, disabledCheckedIconBase),
                        (composer.j(colorSchemeLocal) as androidx.compose.material3.v_2).p,
                    )
                    val disabledUncheckedThumbBase = androidx.compose.material3.x_2.c(q1.a0_2.g, composer)
                    val disabledUncheckedThumb = androidx.compose.ui.graphics.x_2.k(
                        androidx.compose.ui.graphics.r_2.b(q1.a0_2.h, disabledUncheckedThumbBase),
                        (composer.j(colorSchemeLocal) as androidx.compose.material3.v_2).p,
                    )
                    val disabledUncheckedTrack = androidx.compose.ui.graphics.x_2.k(
                        androidx.compose.ui.graphics.r_2.b(
                            disabledTrackAlpha,
                            androidx.compose.material3.x_2.c(q1.a0_2.k, composer),
                        ),
                        (composer.j(colorSchemeLocal) as androidx.compose.material3.v_2).p,
                    )
                    val disabledUncheckedBorder = androidx.compose.ui.graphics.x_2.k(
                        androidx.compose.ui.graphics.r_2.b(
                            disabledTrackAlpha,
                            androidx.compose.material3.x_2.c(q1.a0_2.l, composer),
                        ),
                        (composer.j(colorSchemeLocal) as androidx.compose.material3.v_2).p,
                    )
                    val disabledUncheckedIconBase = androidx.compose.material3.x_2.c(q1.a0_2.i, composer)
                    val disabledUncheckedIcon = androidx.compose.ui.graphics.x_2.k(
                        androidx.compose.ui.graphics.r_2.b(q1.a0_2.j, disabledUncheckedIconBase),
                        (composer.j(colorSchemeLocal) as androidx.compose.material3.v_2).p,
                    )
                    // The sixteen colors go to o5_2 in four groups of thumb, track, border and
                    // icon, in the order checked, unchecked, disabled checked and disabled
                    // unchecked. The checked value, onCheckedChange and the enabled flag go
                    // straight to r5_2.a.
                    r5_2.a(
                        checked, onCheckedChange, null, enabled,
                        o5_2(
                            checkedThumb, checkedTrack, transparent, checkedIcon,
                            uncheckedThumb, uncheckedTrack, uncheckedBorder, uncheckedIcon,
                            disabledCheckedThumb, disabledCheckedTrack, transparent, disabledCheckedIcon,
                            disabledUncheckedThumb, disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon,
                        ),
                        composer, 0,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
