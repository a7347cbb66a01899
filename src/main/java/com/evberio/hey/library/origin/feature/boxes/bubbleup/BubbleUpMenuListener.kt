/*
 * Opens a bottom-sheet menu whenever the menu item it listens to is clicked. Each click builds a
 * new dialog and inflates a new layout. It then fills a menu list with a single "bubble
 * everything" entry that uses the inbox icon, and shows the sheet. Tapping that entry is routed to
 * BubbleUpEverythingNowAction, which is given this same dialog instance.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import android.view.MenuItem
import com.evberio.hey.library.origin.feature.bridge.Icon
import com.evberio.hey.library.origin.feature.bridge.BridgeMenuItem
import com.evberio.hey.library.origin.feature.menus.MenuLayoutManager
import com.evberio.hey.library.resources.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.menu.MenuSpacingDecoration
import app.menulist.MenuListAdapter
import com.evberio.hey.library.origin.feature.boxes.setup
import com.evberio.hey.library.resources.databinding.BottomSheetMenuBinding

class BubbleUpMenuListener(
    val fragment: BubbleUpFragment
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val context = fragment.requireContext()
        // A new dialog is made on every click, so repeated clicks each open their own sheet.
        val bottomSheetDialog = BottomSheetDialog(
            context,
            R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu
        )
        val bottomSheetBinding = BottomSheetMenuBinding.inflate(fragment.layoutInflater)
        // This same list goes to both the adapter and the layout manager, so the two stay in
        // agreement about the items.
        val menuItems =
            listOf(
                BridgeMenuItem(
                    title = fragment.getString(R.string.bubble_everything),
                    icon = Icon(null, R.drawable.ic_inbox)
                )
            )
        val adapter = MenuListAdapter(fragment.requireContext(), fragment, false)
        adapter.setMenu(menuItems)
        // The listener is set after setMenu. It receives the dialog, which is otherwise held only
        // by local variables here.
        adapter.listener = BubbleUpEverythingNowAction(fragment, bottomSheetDialog)

        bottomSheetBinding.menuList.setup(
            adapter,
            MenuLayoutManager(fragment.requireContext(), adapter, menuItems)
        )
        // The spacing decoration is added after setup, on top of whatever setup configures.
        bottomSheetBinding.menuList.addItemDecoration(MenuSpacingDecoration())
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        bottomSheetDialog.show()

        // Returning true marks the click as consumed.
        return true
    }
}
