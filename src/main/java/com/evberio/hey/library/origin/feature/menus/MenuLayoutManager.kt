/*
 * Grid layout manager built from the menu items: its span count is how many items have style
 * "primary", and which positions span the full row follows the adapter's view types.
 */
package com.evberio.hey.library.origin.feature.menus

import android.content.Context
import app.menulist.MenuListAdapter
import com.evberio.hey.library.origin.base.BaseGridLayoutManager
import com.evberio.hey.library.origin.feature.bridge.BridgeMenuItem

class MenuLayoutManager(
    context: Context,
    val adapter: MenuListAdapter,
    val items: List<BridgeMenuItem>
) : BaseGridLayoutManager(context, items.count { it.style == "primary" }) {
    // Decides by view type rather than by the items list, so a position is full span only when the
    // adapter gives it the primary item layout.
    override fun isFullSpan(position: Int): Boolean {
        return adapter.getItemViewType(position) == adapter.primaryItemLayout
    }
}
