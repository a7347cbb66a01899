/*
 * Runs one of three bodies picked by variant, casting the captured first and second values and the
 * three call-time arguments to the types that branch expects. Variant 0 builds a padded, elevated,
 * rounded card whose content block wraps p_2(9, state, onAction). Variant 1 colours an xa.d_2 text
 * and draws it through SetiText.render. Any other value resolves a typeface for a span style and
 * attaches it to a Spannable from start to end. Each branch returns Unit, and arguments of the
 * wrong type for a variant fail with ClassCastException at the casts.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.p_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.n_2
import androidx.compose.ui.text.font.s_2
import com.evberio.shared.library.seti.component.SetiText
import g1.o0_2
import n2.d0_2
import n2.l0_2
import app.ui.descriptors.j0_2

/**
 * Lambdas of the sticky edit feature, selected by [variant]:
 * 0 renders the sticky card, 1 renders the animated text and any other value applies a typeface span.
 */
class StickyEditLambda(val variant: Int, val first: Any?, val second: Any?) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(firstArg: Any?, secondArg: Any?, thirdArg: Any?): Any? {
        when (variant) {
            0 -> {
                val state = first as StickyEditViewState
                val onAction = second as oe.k_2
                val paddingValues = firstArg as o0_2
                val composer = secondArg as m_2
                var changed = thirdArg as Int
                // When the bits under mask 6 are zero, they are filled in from the result of f on
                // paddingValues: 4 if it returns true, 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as r_2).f(paddingValues)) 4 else 2)
                }
                // Worked case: changed 18 (bits 2 and 16) masks to 18 and gives false, while
                // changed 4 masks to 4 and gives true.
                val shouldRender = (changed and 0x13) != 18
                val composerImpl = composer as r_2
                if (composerImpl.N(changed and 1, shouldRender)) {
                    val paddedModifier = androidx.compose.foundation.layout.b_2.i(n_2.a, paddingValues)
                    // The same 4f goes to b_2.n as the second of its four offsets and to e_2.h as
                    // its float, so both use one value.
                    val elevation = 4f
                    val topPaddedModifier =
                        androidx.compose.foundation.layout.b_2.n(paddedModifier, 0.0f, elevation, 0.0f, 0.0f, 13)
                    // One radius feeds both arguments of each h_2.c shape, for the shadow and for
                    // the surface alike.
                    val cornerRadius = 12f
                    androidx.compose.material.m_2.h(
                        androidx.compose.ui.draw.e_2.h(
                            topPaddedModifier,
                            elevation,
                            j1.h_2.c(cornerRadius, cornerRadius),
                            28
                        ),
                        j1.h_2.c(cornerRadius, cornerRadius),
                        (composerImpl.j(i7.b_2.a) as i7.a_2).a,
                        0L,
                        0.0f,
                        y1.a_2.d(-185410743, p_2(9, state, onAction), composerImpl),
                        composerImpl,
                        1572864,
                        56
                    )
                } else {
                    // Taken when N returns false, so no card is built on this call.
                    composerImpl.Q()
                }
                return Unit
            }

            1 -> {
                val text = first as xa.d_2
                val textStyle = second as l0_2
                val composerImpl = secondArg as r_2
                val contentColorLocal = ya.i_2.a
                val contentColor = (composerImpl.j(contentColorLocal) as androidx.compose.ui.graphics.r_2).a
                // The text colour comes from r_2.b applied to the c() value of the ya.a_2 local
                // and to the content colour read just above.
                val textColor = androidx.compose.ui.graphics.r_2.b(
                    (composerImpl.j(ya.i_2.g) as ya.a_2).c(),
                    contentColor
                )
                SetiText.render(text, null, va.b_2(textColor), textStyle, 0, 0, 0, 1, null, composerImpl, 12582912, 370)
                return Unit
            }

            else -> {
                val spannable = first as Spannable
                val resolverHolder = second as p5.b_2
                val spanStyle = firstArg as d0_2
                val start = secondArg as Int
                val end = thirdArg as Int
                val fontFamily = spanStyle.f
                val spanWeight = spanStyle.c
                // A missing weight, style or synthesis falls back to s_2.m, 0 or 65535 before the
                // font lookup.
                val fontWeight = if (spanWeight == null) s_2.m else spanWeight
                val fontStyle = spanStyle.d
                val style = if (fontStyle != null) fontStyle.a else 0
                val fontSynthesis = spanStyle.e
                val synthesis = if (fontSynthesis != null) fontSynthesis.a else 65535
                val paragraphIntrinsics = resolverHolder.b as t2.c_2
                val fontResult = (paragraphIntrinsics.e as androidx.compose.ui.text.font.k_2)
                    .b(fontFamily, fontWeight, style, synthesis)
                val typeface: Typeface
                // A result that is not c0_2 is wrapped in j0_2 together with the previous j value
                // and stored back into j, and the typeface is read from the new holder's c. A c0_2
                // result supplies its a directly.
                if (fontResult !is androidx.compose.ui.text.font.c0_2) {
                    val tracker = j0_2(fontResult, paragraphIntrinsics.j)
                    paragraphIntrinsics.j = tracker
                    typeface = tracker.c as Typeface
                } else {
                    typeface = fontResult.a as Typeface
                }
                spannable.setSpan(q2.b_2(typeface, 1), start, end, 33)
                return Unit
            }
        }
    }
}
