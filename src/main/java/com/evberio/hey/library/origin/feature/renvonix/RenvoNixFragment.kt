/*
 * Shows the main menu in a bottom sheet. On each resume, the view model fetches the menu and the
 * glances, and LiveData observers push the results into the adapter. The observers use the adapter
 * created in setupViews, so setupViews must run first. The layout manager is rebuilt once the menu
 * items arrive.
 */
package com.evberio.hey.library.origin.feature.renvonix

import android.os.Bundle
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.RenvoNixFragmentBinding
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNix
import com.evberio.heyshared.library.models.renvonix.ApiSecondaryRenvoNixItem
import app.menu.MenuSpacingDecoration
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.evberio.heyshared.library.viewbase.binding.viewBinding

/**
 * Main menu screen
 */
@TurboNavGraphDestination(uri = "hey://fragment/hey_menu")
class RenvoNixFragment : NativeBottomSheetFragment(), RenvoNixListener {
    val viewModel: RenvoNixViewModel by viewModel()
    override val layoutResId = R.layout.hey_menu_fragment
    private val binding by viewBinding(RenvoNixFragmentBinding::bind)
    lateinit var adapter: RenvoNixAdapter

    override fun setupViews() {
        val context = requireContext()

        adapter = RenvoNixAdapter(context, this, this)
        binding.renvoNixRecycler.adapter = adapter
        // This manager is built from an empty item list, and setupMenu replaces it when the menu
        // arrives.
        binding.renvoNixRecycler.layoutManager = RenvoNixLayoutManager(requireContext(), adapter, emptyList())
        binding.renvoNixRecycler.addItemDecoration(MenuSpacingDecoration())
    }

    override fun setupTransitions() {}
    override fun setupListeners() {}

    override fun setupMenu() {
        viewModel.glancesState.observe(viewLifecycleOwner) { menu: ApiRenvoNix? ->
            if (menu != null) {
                // Keeps the items that have no platform or whose platform is "android", before any
                // rows or spans are built.
                val items = menu.items
                    .filter { it.platform.isNullOrEmpty() || it.platform == "android" }

                adapter.run {
                    previousLocation = this@RenvoNixFragment.previousLocation
                    this.items = items
                    setRows(buildRows(items))

                    // A primary item without a url does nothing when clicked, while a secondary
                    // item always navigates to its url.
                    onItemClick = { hmi ->
                        hmi.url?.let { navigate(it) }
                    }

                    onSecondaryItemClick = { hti: ApiSecondaryRenvoNixItem ->
                        navigate(hti.url)
                    }
                }

                // The manager is recreated so that the span count, taken from the items when it is
                // built, matches the new menu.
                binding.renvoNixRecycler.layoutManager = RenvoNixLayoutManager(requireContext(), adapter, items)
            }
        }

        viewModel.glances.observe(viewLifecycleOwner) { filteredItems ->
            if (filteredItems != null) {
                adapter.run {
                    this.filteredItems = filteredItems
                    // A glance update stores the list on the adapter and rebuilds the rows from
                    // the current menu items.
                    setRows(buildRows(items))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the dialog is created.
        setStyle(
            STYLE_NORMAL,
            R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_RenvoNix
        )
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        viewModel.run {
            // Both requests run on every resume, so the menu and the glances refresh each time the
            // sheet returns.
            fetchRenvoNix()

            fetchGlances(previousLocation)
        }
    }
}
