/*
 * Lays out the toolbar buttons in a horizontally scrolling lazy row and draws a fading scrollbar
 * over it. The gap between items is worked out first, from the available width, density,
 * minSpacing and maxSpacing. Next, state.dialogState, content and onCancel are handed to
 * TrixToolbarDialogs.TrixToolbarDismiss. The scrollbar shares two remembered holders, a Boolean
 * flag and a width, among a SizeChangedLambda, an effect keyed on an index derived from
 * scrollState and on the width, and the drawer. Its alpha animates from the scroll activity and
 * that flag, and item content comes from TrixToolbarLazyRowContent.
 */
package com.evberio.shared.library.trix.ui

import androidx.compose.foundation.lazy.x_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.r2_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.z0_2

import callbacks.ItemCallback
import callbacks.ItemEditCallback

import com.evberio.hey.library.origin.feature.search.DerivedStateLambda
import com.evberio.shared.library.trix.presentation.TrixToolbarState

import dialog.TrixToolbarDialogs

import g1.q_2

import kotlin.Unit
import kotlin.math.floor
import kotlin.math.max

import oe.k_2
import oe.n_2
import oe.o_2

import sizing.SizeChangedLambda

import theme.SetiColors
import theme.SetiOpacities
import theme.SetiTheme

class TrixToolbarItems(
    @JvmField val state: TrixToolbarState,
    @JvmField val minSpacing: Float,
    @JvmField val maxSpacing: Float,
    @JvmField val content: k_2,
    @JvmField val onCancel: oe.a_2,
    @JvmField val scrollState: x_2,
    @JvmField val onItemClick: ItemCallback,
    @JvmField val onItemEdit: ItemEditCallback,
    @JvmField val onItemRemove: ItemCallback,
    @JvmField val onItemMove: ItemEditCallback,
    @JvmField val onScrollEnd: k_2,
    @JvmField val onScrollStart: k_2,
    @JvmField val scrollbarState: a1_2
) : o_2 {
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as q_2
        val composer = composerArg as r_2
        var changed = changedArg as Int
        // When changed and 6 is zero, composer.f(scope) decides whether 4 or 2 is added. The body
        // then runs only if composer.N accepts changed, using the test changed and 0x13 != 18.
        if (changed and 6 == 0) {
            changed = changed or if (composer.f(scope)) 4 else 2
        }
        if (composer.N(changed and 1, changed and 0x13 != 18)) {
            val maxWidth = b3.a_2.h(scope.b)
            val itemCount = state.buttons.size
            composer.W(-597959959)
            val localDensity = z0_2.h
            // minSpacing, scaled by density, serves as the width of one item in pixels. maxSpacing
            // stays in density-independent units and is scaled only inside the fit test.
            val itemWidth = (composer.j(localDensity) as b3.c_2).density * minSpacing
            val density = (composer.j(localDensity) as b3.c_2).density
            var spacing = maxSpacing
            // When the items don't fit, stretch the spacing so the last visible item is cut in half
            if (!((itemCount - 1) * (density * spacing) + itemCount * itemWidth <= maxWidth)) {
                // Example: 5 items, density 2, minSpacing 40 and maxSpacing 16 give an item width
                // of 80 and a need of 4 × 32 + 5 × 80 = 528 against a width of 400. Then available
                // = 400 − 44 = 356, floor(356 / 80) = 4 and 356 / 4 − 80 = 9 px, so spacing
                // becomes 4.5. max(1, …) keeps the divisor non-zero when available is less than
                // one item width.
                val available = maxWidth - 0.55f * itemWidth
                spacing = (available / max(1.0f, floor(available / itemWidth)) - itemWidth) /
                    (composer.j(localDensity) as b3.c_2).density
            }
            composer.p(false)
            // The dialog call comes before the row, with the same content and onCancel this
            // instance was built with.
            TrixToolbarDialogs.TrixToolbarDismiss(state.dialogState, null, null, false, null, content, onCancel, null, composer, 0)
            val scrollbarSize = 4f
            val color = (composer.j(SetiTheme.LocalColors) as SetiColors).scrollbar
            val scrollbarColor = androidx.compose.ui.graphics.r_2.b(
                (composer.j(SetiTheme.LocalOpacities) as SetiOpacities).medium,
                color
            )
            // showScrollbar, widthState, the derived index, the effect, the size callback, the
            // drawer and the row content are read back in this fixed order, and each is built on
            // the first run.
            var shown = composer.K()
            val empty = l_2.a
            if (shown == empty) {
                shown = y_2.t(false)
                composer.h0(shown)
            }
            val showScrollbar = shown as a1_2
            var width = composer.K()
            if (width == empty) {
                width = e1_2(0.0f)
                composer.h0(width)
            }
            val widthState = width as androidx.compose.runtime.z0_2
            val scrolling = scrollState.i.a()
            // The target alpha is 0 only when no scroll is in progress and showScrollbar is false;
            // either one being true keeps it at 1.
            val targetAlpha = if (!scrolling && !(showScrollbar.value as Boolean)) 0.0f else 1.0f
            composer.W(247068016)
            composer.p(false)
            val alpha = androidx.compose.animation.core.e_2.b(
                targetAlpha,
                androidx.compose.animation.core.c_2.q(400, 6, null),
                composer,
                48
            )
            var index = composer.K()
            if (index == empty) {
                index = y_2.p(DerivedStateLambda(scrollState, 7))
                composer.h0(index)
            }
            val firstIndex = ((index as r2_2).value as Number).toInt()
            val currentWidth = (widthState as e1_2).h()
            val scrollStateChanged = composer.f(scrollState)
            var effect = composer.K()
            if (scrollStateChanged || effect == empty) {
                // The effect is rebuilt when scrollState is reported changed. It receives the same
                // widthState and showScrollbar holders that the drawer reads.
                effect = `HorizontalScrollbarKt$horizontalScrollbar$1$1`(scrollState, 200L, 600L, widthState, showScrollbar, null)
                composer.h0(effect)
            }
            // y_2.g receives firstIndex and currentWidth as keys, along with the effect.
            y_2.g(firstIndex, currentWidth, effect as n_2, composer)
            var sizeCallback = composer.K()
            if (sizeCallback == empty) {
                sizeCallback = SizeChangedLambda(widthState, 13)
                composer.h0(sizeCallback)
            }
            val sizedModifier = androidx.compose.ui.layout.s_2.n(androidx.compose.ui.n_2.a, sizeCallback as k_2)
            val drawChanged = composer.f(scrollState) or composer.g(scrolling) or composer.f(alpha) or
                composer.e(scrollbarColor) or composer.c(scrollbarSize)
            var draw = composer.K()
            // The drawer is rebuilt when scrollState, scrolling, alpha, the colour or the size is
            // reported changed. scrollbarSize fills two of its parameters.
            if (drawChanged || draw == empty) {
                val drawer = HorizontalScrollbarDrawer(
                    scrollState,
                    scrolling,
                    scrollbarColor,
                    scrollbarSize,
                    scrollbarSize,
                    widthState,
                    showScrollbar,
                    alpha
                )
                composer.h0(drawer)
                draw = drawer
            }
            val rowModifier = androidx.compose.ui.draw.e_2.f(sizedModifier, draw as k_2)
            // The computed spacing sets the row's arrangement, so the fit calculation above
            // directly controls the gaps between items.
            val arrangement = g1.i_2.g(spacing)
            val rowChanged = composer.f(state) or composer.f(onItemClick) or composer.f(onItemEdit) or
                composer.f(onItemRemove) or composer.f(onItemMove) or composer.f(onScrollEnd) or
                composer.f(onScrollStart)
            var rowContent = composer.K()
            // Row content is rebuilt when state or any of the six callbacks is reported changed.
            if (rowChanged || rowContent == empty) {
                val lazyRowContent = TrixToolbarLazyRowContent(
                    state,
                    minSpacing,
                    onItemClick,
                    onItemEdit,
                    onItemRemove,
                    onItemMove,
                    onScrollEnd,
                    onScrollStart,
                    scrollbarState
                )
                composer.h0(lazyRowContent)
                rowContent = lazyRowContent
            }
            // The lazy row gets the sized, scrollbar-drawing modifier, the shared scrollState, the
            // spacing arrangement and rowContent.
            androidx.compose.foundation.lazy.o_2.c(
                rowModifier,
                scrollState,
                null,
                arrangement,
                null,
                null,
                false,
                null,
                rowContent as k_2,
                composer,
                0,
                492
            )
        } else {
            composer.Q()
        }
        return Unit
    }
}
