/*
 * Handles bridge messages by their event string. A "connect" message carrying a non-empty
 * ItemListData opens a bottom sheet listing the items, groups and footer. Filterable menus also
 * get a search footer with a clear button. Unknown events are only logged locally.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.menu.MenuSpacingDecoration
import app.menulist.MenuListAdapter
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.origin.feature.boxes.setup
import com.evberio.hey.library.origin.feature.menus.MenuLayoutManager
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.MenuBinding
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.google.android.material.bottomsheet.BottomSheetDialog
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

@Suppress("TooManyFunctions")
internal open class MenuComponent(name: String, delegate: BridgeDelegate<BridgeNavDestination>) : BaseComponent(name, delegate) {
    enum class Event(val value: String) {
        CONNECT("connect")
    }

    companion object {
        /**
         * The clear button shows only when the search text has a non-whitespace character; empty,
         * blank or null text hides it.
         */
        fun setClearButtonVisibility(binding: MenuBinding) {
            binding.clearButton.isVisible = !binding.searchInput.text.isNullOrBlank()
        }
    }

    override fun onReceive(message: Message) {
        // The event is matched by string value; a string with no matching entry yields null and is
        // logged instead of handled.
        when (Event.entries.firstOrNull { it.value == message.event }) {
            Event.CONNECT -> showMenu(message)
            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }

    private fun showMenu(message: Message) {
        // If data<ItemListData>() yields null, nothing is shown, and an empty item list below has
        // the same effect.
        val messageData = message.data<ItemListData>() ?: return
        val menuItems = messageData.items
        if (menuItems.isNotEmpty()) {
            val menuGroups = messageData.groups
            val menuFooter = messageData.footer
            val filterable = messageData.filterable
            // When the fragment has no view yet, the message is dropped without showing a sheet.
            getFragment().view?.rootView?.let { view ->
                val context = view.context
                // The dialog theme is chosen by filterable, so the filterable menu has its own
                // style.
                val bottomSheetDialog =
                    BottomSheetDialog(
                        context,
                        if (filterable) R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu_Filterable
                        else R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu
                    )
                val binding = MenuBinding.inflate(LayoutInflater.from(context))
                val recyclerViewAdapter = MenuListAdapter(context, getFragment(), filterable)
                recyclerViewAdapter.setMenu(menuItems, menuGroups, menuFooter)
                // Item taps go to MenuItemClickHandler, which is given the dialog and this
                // component.
                recyclerViewAdapter.listener = MenuItemClickHandler(0, bottomSheetDialog, this)

                // The search footer and its listeners are wired only for filterable menus;
                // otherwise the footer keeps the visibility set in the layout.
                if (filterable) {
                    binding.filterFooter.visibility = View.VISIBLE
                    binding.clearButton.setOnClickListener(ClickDispatcher(3, recyclerViewAdapter, binding))
                    binding.searchInput.addTextChangedListener(MenuTextListener(0, binding, recyclerViewAdapter))
                }

                // The adapter already holds the menu from setMenu before it is attached to the
                // list.
                binding.recyclerView.setup(recyclerViewAdapter, MenuLayoutManager(context, recyclerViewAdapter, menuItems))
                binding.recyclerView.addItemDecoration(MenuSpacingDecoration())
                // The content is set before show, so the sheet opens with the list already in
                // place.
                bottomSheetDialog.setContentView(binding.root)
                bottomSheetDialog.show()
            }
        }
    }
}
