/*
 * Tells the base grid layout how many menu items have the "primary" style, and whether the adapter
 * entry at a given position uses the primary view type.
 */
package com.evberio.hey.feature.bridge

import android.content.Context

class MenuLayoutManager(
    context: Context,
    val adapter: MenuAdapter,
    val items: List<MenuComponent.Item>
) : BaseGridLayoutManager(context) {

    override fun getPrimaryItemCount(): Int {
        return items.count { it.style == "primary" }
    }

    override fun isPrimaryItem(position: Int): Boolean {
        return adapter.entries.get(position).viewType == adapter.ITEM_TYPE_PRIMARY
    }
}
