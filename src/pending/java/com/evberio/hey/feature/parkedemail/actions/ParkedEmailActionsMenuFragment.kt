/*
 * Shows a bottom-sheet menu with two actions, keep and delete, and sends each tapped item to the
 * view model. The sheet reacts to two view model events: a dismiss event closes it, and a visit
 * event navigates to the given location and then closes it. The menu theme is applied before the
 * superclass creates the dialog.
 */
package com.evberio.hey.feature.parkedemail.actions

import android.os.Bundle
import androidx.lifecycle.Observer
import com.evberio.hey.R
import com.evberio.hey.databinding.MenuListBinding
import com.evberio.hey.feature.bridge.MenuComponent
import com.evberio.hey.feature.menus.MenuAdapter
import com.evberio.hey.feature.menus.MenuDividerItemDecoration
import com.evberio.hey.feature.menus.MenuLayoutManager
import com.evberio.hey.feature.natives.NativeBottomSheetFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/native/parked_email/actions")
class ParkedEmailActionsMenuFragment : NativeBottomSheetFragment() {

    override val layoutId = R.layout.menu_list

    private val viewModel: ParkedEmailActionsViewModel by viewModel()
    /**
     * The binding comes from the menu_list layout that layoutId names.
     */
    private val binding by viewBinding(MenuListBinding::bind)

    override fun setupObservers() {
        // No observers
    }

    override fun setupBindings() {
        // Item ids: 0 = keep, 1 = delete
        val items = listOf(
            MenuComponent.Item(getString(R.string.parked_email_action_keep), 0, MenuComponent.Icon(null, null, R.drawable.ic_cancel_circle)),
            MenuComponent.Item(getString(R.string.parked_email_action_delete), 1, MenuComponent.Icon(null, null, R.drawable.ic_trash))
        )

        val adapter = MenuAdapter(requireContext(), this, false)
        adapter.setItems(items)
        // The fragment has no logic for the actions itself; the view model decides what each click
        // does.
        adapter.onItemClickListener = { action -> viewModel.handleMenuAction(action) }
        val layoutManager = MenuLayoutManager(requireContext(), adapter, items)
        binding.menuList.setupRecyclerView(adapter, layoutManager)
        binding.menuList.addItemDecoration(MenuDividerItemDecoration())
    }

    override fun setupClickListeners() {
        // Because the viewLifecycleOwner is used, this observer is removed when the view is
        // destroyed.
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer { _ -> dismiss() })
    }

    override fun setupToolbar() {
        // Navigation is requested first, and the sheet is dismissed only after that.
        viewModel.visitEvent.observe(this, Observer { location ->
            visit(location)
            dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before super.onCreate so that the dialog created later uses the menu
        // bottom-sheet theme.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_MyTheme_BottomSheetDialog_Menu)
        super.onCreate(savedInstanceState)
    }
}
