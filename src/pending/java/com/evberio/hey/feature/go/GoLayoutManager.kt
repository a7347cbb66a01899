/*
 * Tells the base grid layout which rows are primary, using the navigation list and the adapter's
 * row types.
 */
package com.evberio.hey.feature.go

import android.content.Context
import com.evberio.hey.feature.bridge.BaseGridLayoutManager
import com.evberio.hey.models.MyNavigationItem

class GoLayoutManager(
    context: Context,
    val adapter: GoAdapter,
    val items: List<MyNavigationItem>
) : BaseGridLayoutManager(context) {

    override fun getPrimaryItemCount(): Int {
        // Counts only items whose children list is empty; three items, one of which has children,
        // gives 2.
        return items.count { it.children.isEmpty() }
    }

    override fun isPrimaryItem(position: Int): Boolean {
        return adapter.rows[position].viewType == adapter.primaryViewType
    }
}
