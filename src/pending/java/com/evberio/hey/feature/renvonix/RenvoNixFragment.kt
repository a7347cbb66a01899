/*
 * Shows a menu bottom sheet whose grid RecyclerView is driven by HeyMenuAdapter and
 * HeyMenuViewModel. The refresh observer uses the lateinit adapter, so setupBindings must assign
 * it before any refresh event arrives. Each resume restarts automatic refresh, fetches counts and
 * refreshes against the previous location.
 */
package com.evberio.hey.feature.renvonix

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evberio.hey.R
import com.evberio.hey.databinding.RenvoNixFragmentBinding
import com.evberio.hey.feature.natives.NativeBottomSheetFragment
import decorations.MenuItemDecoration
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import events.EventObserver
import menu.HeyMenuAdapter
import menu.HeyMenuListener
import menu.HeyMenuViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.viewBinding
import views.setup

@TurboNavGraphDestination(uri = "hey://fragment/hey_menu")
class RenvoNixFragment : NativeBottomSheetFragment(), HeyMenuListener {
    private val binding by viewBinding(RenvoNixFragmentBinding::bind)
    override val layoutId = R.layout.hey_menu_fragment
    private lateinit var adapter: HeyMenuAdapter
    val viewModel: HeyMenuViewModel by viewModel()

    override fun setupObservers() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it is in place when the dialog is
        // created.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ThemeOverlay_MyTheme_BottomSheetDialog_RenvoNix
        )

        super.onCreate(savedInstanceState)
    }

    override fun setupBindings() {
        adapter = HeyMenuAdapter(requireContext(), this, this)

        binding.renvoNixRecycler.setup(
            adapter,
            RenvoNixLayoutManager(
                requireContext(),
                adapter,
                emptyList()
            )
        )

        binding.renvoNixRecycler.addItemDecoration(MenuItemDecoration())
    }

    override fun setupClickListeners() {}

    override fun setupToolbar() {
        // Both observers are tied to viewLifecycleOwner, so they stop with the fragment's view
        // rather than the fragment.
        viewModel.dismissEvent.observe(viewLifecycleOwner, EventObserver { dismiss() })
        viewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver { adapter.notifyDataSetChanged() })
    }

    override fun onResume() {
        super.onResume()

        viewModel.startAutomaticRefresh()
        viewModel.fetchCounts()
        viewModel.refreshCurrentDestination(getPreviousLocation())
    }
}
