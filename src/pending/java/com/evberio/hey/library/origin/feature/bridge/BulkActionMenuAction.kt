/*
 * Holds two function objects that are run as plain () -> Unit callbacks. BulkActionMenuAction
 * removes the excluded items from the menu and builds a bottom sheet whose header shows the
 * selected count. It wires a menu adapter and a layout manager over the same item list, then shows
 * the sheet. DropdownItemSelectAction closes a dropdown and records the chosen index in Compose
 * state.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.evberio.hey.library.origin.feature.menus.MenuLayoutManager
import app.menu.MenuSpacingDecoration
import com.evberio.hey.library.resources.R
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BulkActionMenuAction(
    private val selectedCount: Int,
    private val state: List<BridgeMenuItem>,
    private val excludedItems: List<BridgeMenuItem>,
    private val component: BulkActionComponent,
) : () -> Unit {
    override fun invoke() {
        // minus with a Set removes every occurrence of each excluded item and keeps the order of
        // state.
        val availableMenuItems = state
            .minus(excludedItems.toSet())

        // With no fragment view there is nothing to take a context from, so the action returns
        // without showing anything.
        val anchoredBottomSheet = component.fragment.view?.rootView ?: return
        val context = anchoredBottomSheet.context
        val dialog =
            BottomSheetDialog(
                context,
                R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu,
            )
        val binding: BulkActionSheetBinding =
            BulkActionSheetBinding.inflate(LayoutInflater.from(context))

        val selectedItemsString = String.format(context.getString(R.string.bulk_action_items_selected), selectedCount)

        val contentAdapter = MenuListAdapter(
            context = context,
            fragment = component.fragment,
            isGroupingEnabled = false,
        ).apply {
            setMenu(menuItems = availableMenuItems)

            // The click handler receives the dialog it is shown in, together with the parent
            // component.
            listener = MenuItemClickHandler(
                parentComponent = component,
                dialog = dialog
            )
        }

        binding.recyclerView.apply {
            setupRecyclerView(
                adapter = contentAdapter,
                layoutManager = MenuLayoutManager(
                    context = context,
                    menuAdapter = contentAdapter,
                    items = availableMenuItems,
                ),
            )
            addItemDecoration(MenuSpacingDecoration())
        }

        binding.headerText.apply {
            visibility = View.VISIBLE
            text = selectedItemsString
        }

        // Content is set only after the header and list are filled, and the dialog is shown last.
        dialog.setContentView(binding.root)
        dialog.show()
    }
}

internal class DropdownItemSelectAction(
    private val index: Int,
    private val onSelect: (Int) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        // onSelect runs before selectedIndex is updated, so it still sees the previous selection
        // through that state.
        onSelect(index)
        selectedIndex.intValue = index
    }
}
