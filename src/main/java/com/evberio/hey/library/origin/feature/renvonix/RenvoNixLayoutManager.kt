/*
 * Lays out menu rows on a grid whose span count is the number of standalone items, and primary
 * rows take the full width. For example, three standalone items and two groups give three spans.
 */
package com.evberio.hey.library.origin.feature.renvonix

import android.content.Context
import com.evberio.hey.library.origin.base.BaseGridLayoutManager
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem

class RenvoNixLayoutManager(
    context: Context,
    private val adapter: RenvoNixAdapter,
    private val items: List<ApiRenvoNixItem>
) : BaseGridLayoutManager(context, items.countSpans()) {
    override fun isFullSpan(position: Int) = adapter.run {
        getItemViewType(position) == primaryItemLayout
    }

    companion object {
        // One span per standalone item (an item without secondary items)
        private fun List<ApiRenvoNixItem>.countSpans(): Int {
            return count { it.menuItems.isEmpty() }
        }
    }
}
