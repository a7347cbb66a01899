/*
 * Grid layout manager whose span count is the item count, or 1 when the list is empty. Rows of the
 * adapter's header view type take the full width.
 */
package com.evberio.hey.feature.renvonix

import android.content.Context
import com.evberio.hey.base.BaseGridLayoutManager
import menu.HeyMenuAdapter

class RenvoNixLayoutManager(
    context: Context,
    private val adapter: HeyMenuAdapter,
    private val items: List<Any?>
) : BaseGridLayoutManager(context, calcSpanCountFor(items)) {

    companion object {
        // A grid needs at least one span
        fun calcSpanCountFor(items: List<Any?>): Int = items.size.coerceAtLeast(1)
    }

    override fun isFullSpan(position: Int): Boolean =
        adapter.getItemViewType(position) == adapter.headerViewType
}
