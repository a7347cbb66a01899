/*
 * Fills the toolbar's lazy row with the visible buttons from state. Each button gets a key from
 * ItemKeyLambda, a content type and a TrixToolbarItemContent built from the same filtered list and
 * callbacks.
 */
package com.evberio.shared.library.trix.ui

import androidx.compose.foundation.lazy.h_2
import androidx.compose.foundation.text.m0_2
import androidx.compose.runtime.a1_2

import callbacks.ItemCallback
import callbacks.ItemEditCallback

import com.evberio.hey.library.origin.feature.boxes.ItemKeyLambda
import com.evberio.shared.library.trix.presentation.TrixToolbarState

import kotlin.Unit

import oe.k_2

class TrixToolbarLazyRowContent(
    @JvmField val state: TrixToolbarState,
    @JvmField val itemMinSpacing: Float,
    @JvmField val onItemClick: ItemCallback,
    @JvmField val onItemEdit: ItemEditCallback,
    @JvmField val onItemRemove: ItemCallback,
    @JvmField val onItemMove: ItemEditCallback,
    @JvmField val onScrollEnd: k_2,
    @JvmField val onScrollStart: k_2,
    @JvmField val scrollbarState: a1_2
) : k_2 {
    override fun invoke(scopeArg: Any?): Any? {
        val lazyRowScope = scopeArg as h_2
        // Hidden buttons are dropped here, so item positions count only visible buttons and can
        // differ from positions in state.buttons.
        val trixToolbarItems = state.buttons.filter { it.isVisible }
        val itemKey = ItemKeyLambda(19)
        val count = trixToolbarItems.size
        val keys = androidx.compose.material3.internal.y_2(6, itemKey, trixToolbarItems)
        val contentTypes = m0_2(trixToolbarItems, 6)
        val itemContent = TrixToolbarItemContent(
            trixToolbarItems,
            itemMinSpacing,
            onItemClick,
            onItemEdit,
            onItemRemove,
            onItemMove,
            onScrollEnd,
            onScrollStart,
            scrollbarState
        )
        val composableContent = androidx.compose.runtime.internal.a_2(802480018, itemContent, true)
        // The count, keys, content types and item content all come from the one filtered list, so
        // they always agree in length.
        lazyRowScope.b.a(count, androidx.compose.foundation.lazy.g_2(keys, contentTypes, composableContent))
        return Unit
    }
}
