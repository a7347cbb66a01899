/*
 * Lays out the dev tools overlay inside a box whose constraints come from the scope argument. It
 * derives drag ranges for the toggle from those constraints and the themed toggle size, and keeps
 * the toggle's x and y offsets in state objects seeded from the view state. It then walks the
 * composition's Context to find the hosting Activity. With that Activity it registers the
 * required-action effect, shows the intro message when the state asks for it, and hands ranges,
 * offsets, scope, context and callbacks to DevToolsPanelContent inside an animated panel keyed on
 * the panel state.
 */
package com.evberio.shared.feature.devtools.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.compose.runtime.f1_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.z0_2

import com.evberio.shared.feature.devtools.R
import com.evberio.shared.feature.devtools.model.DevToolSetting
import com.evberio.shared.feature.devtools.model.UiDevToolsState

import devtools.DevToolsViewState
import devtoolstheme.DevToolsDimensions
import devtoolstheme.DevToolsThemeLocals
import textvalue.ResourceTextValue

/**
 * Content of the dev tools constraints box: keeps the draggable toggle inside the box,
 * runs the required action for the hosting Activity, shows the intro text and animates the panel.
 */
class DevToolsBoxContent(
    @JvmField val uiState: DevToolsViewState,
    @JvmField val onRequiredAction: Function0<*>,
    @JvmField val onIntroTextDismissClick: Function0<*>,
    @JvmField val onPanelStateChange: Function1<*, *>,
    @JvmField val onAction: Function2<*, *, *>,
    @JvmField val onClose: Function0<*>,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The untyped arguments are cast to scope, composer and change flags, and a wrong type throws
     * ClassCastException. Constraints are read once from scope.b, so every later step uses the
     * same value.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as g1.q_2
        val composer = composerArg as androidx.compose.runtime.r_2
        var changed = changedArg as Int
        val constraints = scope.b
        // When neither bit under mask 6 is set, bit 4 or bit 2 is added depending on
        // composer.f(scope); for example changed = 0 becomes 4 or 2.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(scope)) 4 else 2)
        }
        // The second argument is false only when the bits under mask 0x13 equal 18. For changed =
        // 18 the body is skipped and the else branch calls composer.Q(); for changed = 4 the body
        // runs.
        if (composer.N(changed and 1, (changed and 0x13) != 18)) {
            composer.W(-2088241636)
            val densityLocal = z0_2.h
            val dimensionsLocal = DevToolsThemeLocals.localDimensions
            // Width and height are converted from the same toggleSize through the density, so they
            // are always equal; each axis range subtracts its own copy.
            val toggleWidth = (composer.j(densityLocal) as b3.c_2)
                .L((composer.j(dimensionsLocal) as DevToolsDimensions).toggleSize)
            composer.p(false)
            composer.W(-2088238404)
            val toggleHeight = (composer.j(densityLocal) as b3.c_2)
                .L((composer.j(dimensionsLocal) as DevToolsDimensions).toggleSize)
            composer.p(false)

            // Ranges the toggle may be dragged within, recomputed when the constraints change.
            val horizontalChanged = composer.e(constraints)
            var horizontalRange = composer.K()
            val empty = androidx.compose.runtime.l_2.a
            if (horizontalChanged || horizontalRange === empty) {
                // Worked example: if b3.a_2.h(constraints) gives 1000 and toggleWidth is 100,
                // halfWidth is 400 and the range runs from -400 to 400. If the box value is under
                // twice the toggle size, halfWidth is negative and the first bound exceeds the
                // second.
                val halfWidth = b3.a_2.h(constraints) / 2 - toggleWidth
                horizontalRange = ue.h_2(-halfWidth, halfWidth, 1)
                composer.h0(horizontalRange)
            }
            val xRange = horizontalRange as ue.h_2
            // The vertical range follows the same steps with b3.a_2.g and toggleHeight and has its
            // own change check on the constraints, so both ranges are rebuilt together.
            val verticalChanged = composer.e(constraints)
            var verticalRange = composer.K()
            if (verticalChanged || verticalRange === empty) {
                val halfHeight = b3.a_2.g(constraints) / 2 - toggleHeight
                verticalRange = ue.h_2(-halfHeight, halfHeight, 1)
                composer.h0(verticalRange)
            }
            val yRange = verticalRange as ue.h_2

            var xState = composer.K()
            val state = uiState
            // The offset state is built only when the slot is empty, so togglePosition passed
            // through g2.c_2.u with xRange seeds it once; later changes to togglePosition or
            // xRange do not replace it here.
            if (xState === empty) {
                val x = g2.c_2.u(state.togglePosition.x, xRange)
                val createdX = f1_2(x)
                composer.h0(createdX)
                xState = createdX
            }
            val offsetX = xState as f1_2
            var yState = composer.K()
            if (yState === empty) {
                val y = g2.c_2.u(state.togglePosition.y, yRange)
                val createdY = f1_2(y)
                composer.h0(createdY)
                yState = createdY
            }
            val offsetY = yState as f1_2

            composer.W(-2088221507)
            val slideOffset = (composer.j(densityLocal) as b3.c_2)
                .L((composer.j(dimensionsLocal) as DevToolsDimensions).panelOffset)
            composer.p(false)
            // The same local is read twice: context goes untouched to the panel content, while
            // current is reassigned during the Activity search.
            val contextLocal = AndroidCompositionLocals_androidKt.b
            val context = composer.j(contextLocal) as Context
            var current = composer.j(contextLocal) as Context
            // Walk up the context wrappers to find the hosting Activity.
            while (true) {
                // A null base context or any non-wrapper ends the search with
                // IllegalStateException. Because Activity extends ContextWrapper, this test never
                // rejects an Activity before the check below.
                if (current !is ContextWrapper) {
                    throw IllegalStateException("No Activity found within given Context")
                }
                if (current is Activity) {
                    val activity: Activity = current
                    val requiredAction: DevToolSetting.RequiredAction = state.requiredAction
                    // The effect object is rebuilt when the state, the required-action callback or
                    // the activity changes, and is then passed with state.requiredAction to y_2.f.
                    val effectChanged = composer.f(state) or composer.f(onRequiredAction) or composer.h(activity)
                    var effect = composer.K()
                    if (effectChanged || effect === empty) {
                        effect = `DevToolsViewKt$DevToolsView$1$1$1`(state, onRequiredAction, activity, null)
                        composer.h0(effect)
                    }
                    androidx.compose.runtime.y_2.f(composer, requiredAction, effect as Function2<*, *, *>)
                    val locationLabelRes = R.string.settings_current_location_label
                    composer.W(1906969272)
                    val locationLabel = d6.f_2.H(composer, locationLabelRes)
                    composer.p(false)
                    // The intro message is composed only while showIntro is true, with its dismiss
                    // text wired to onIntroTextDismissClick. The else branch makes its own W and p
                    // calls and draws nothing.
                    if (state.showIntro) {
                        composer.W(-309821006)
                        val introTextRes = R.string.intro_text
                        val introText = ResourceTextValue(introTextRes)
                        val introDismissRes = R.string.intro_dismiss
                        DevToolsViewKt.IntroMessage(
                            introText, ResourceTextValue(introDismissRes), onIntroTextDismissClick,
                            null, null, null, composer, 0, 56,
                        )
                        composer.p(false)
                    } else {
                        composer.W(-309610547)
                        composer.p(false)
                    }
                    val panel: UiDevToolsState.Panel = state.panel
                    val alignedModifier = androidx.compose.foundation.layout.a_2.a.b()
                    // The transition from v_2 is reused until composer.d reports that slideOffset
                    // changed, so a new panelOffset or density gives a new transition.
                    val slideOffsetChanged = composer.d(slideOffset)
                    var transition = composer.K()
                    if (slideOffsetChanged || transition === empty) {
                        transition = androidx.compose.foundation.lazy.v_2(slideOffset, 4)
                        composer.h0(transition)
                    }
                    androidx.compose.animation.d_2.b(
                        panel, alignedModifier, transition as Function1<*, *>, null, null, null,
                        y1.a_2.d(
                            -1088157164,
                            DevToolsPanelContent(
                                onPanelStateChange, onAction, yRange, xRange, scope, onClose,
                                context, locationLabel, offsetY, offsetX,
                            ),
                            composer,
                        ),
                        composer, 1572864, 56,
                    )
                    // Leaves the loop after the first Activity. Without it, current would move to
                    // that Activity's base context and the search would go on after the content
                    // was already emitted.
                    break
                }
                // This context is a wrapper but not an Activity, so the search moves one wrapper
                // inward.
                current = current.baseContext
            }
        } else {
            composer.Q()
        }
        return Unit
    }
}
