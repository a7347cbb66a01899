/*
 * Renders the pager page at a given index by looking up that entry in stickies and branching on
 * its type. Spacer entries call g1.d_2.b. Sticky entries pass the inner sticky,
 * onCurrentStickyChanged and a remembered delete callback to StickyComposable. Any other type
 * throws. Each branch calls W with its own integer key first and p(false) before leaving.
 */
package com.evberio.hey.library.origin.feature.stickies.list

import androidx.compose.foundation.pager.x_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColor
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColorSpacer
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyComposable
import com.evberio.hey.library.origin.feature.stickies.sticky.UiSticky
import oe.k_2

class StickiesPagerContent(
    val stickies: List<StickyColor>,
    val onCurrentStickyChanged: k_2,
    val stateHolder: e2.a_2,
    val onStickyDelete: k_2,
) : Function4<x_2, Int, m_2, Int, Unit> {
    override fun invoke(widgetDir: x_2, index: Int, composer: m_2, changed: Int) {
        // The index must lie within stickies, otherwise the lookup throws
        // IndexOutOfBoundsException.
        val item = stickies[index]
        when (item) {
            is StickyColorSpacer -> {
                val composerImpl = composer as r_2
                composerImpl.W(865633604)
                g1.d_2.b(composerImpl, androidx.compose.foundation.layout.c_2.c)
                composerImpl.p(false)
            }

            is UiSticky -> {
                val composerImpl = composer as r_2
                composerImpl.W(865761293)
                val item = item.sticky
                val holder = stateHolder
                val holderChanged = composerImpl.h(holder)
                val onDelete = onStickyDelete
                // The callback counts as stale when h reports on the holder or f on onDelete;
                // Boolean or does not short-circuit, so both calls run every time.
                val invalid = holderChanged or composerImpl.f(onDelete)
                // Reuse the remembered delete callback unless its inputs changed
                var onDeleteCallback: Any? = composerImpl.K()
                if (invalid || onDeleteCallback === l_2.a) {
                    // Built from the current holder and onDelete with tag 27, then passed to h0.
                    onDeleteCallback = W.b_2(holder, onDelete, 27)
                    composerImpl.h0(onDeleteCallback)
                }
                StickyComposable(item, onCurrentStickyChanged, onDeleteCallback as k_2, null, composerImpl, 0)
                composerImpl.p(false)
            }

            else -> {
                val composerImpl = composer as r_2
                composerImpl.W(1551942185)
                // p(false) runs before the throw, so this branch ends with the same pair of calls
                // as the others.
                composerImpl.p(false)
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
