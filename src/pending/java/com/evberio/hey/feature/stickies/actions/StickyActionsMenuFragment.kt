/*
 * A bottom sheet menu of actions for one sticky, named by the "sticky_id" argument. onCreate
 * themes the dialog and asks the view model to load that sticky. The actions LiveData is observed
 * from the click listener hook. loadActions runs from the toolbar hook in the view lifecycle
 * scope.
 */
package com.evberio.hey.feature.stickies.actions

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.evberio.hey.R
import com.evberio.hey.databinding.StickyActionMenuFragmentBinding
import com.evberio.hey.feature.natives.NativeBottomSheetFragment

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import stickyactions.StickyActionsViewModel

import com.evberio.hey.viewBinding

@TurboNavGraphDestination(uri = "hey://fragment/native/stickies/actions")
class StickyActionsMenuFragment : NativeBottomSheetFragment() {

    override val layoutId: Int = R.layout.sticky_action_menu_fragment

    private val viewModel: StickyActionsViewModel by viewModel()
    /**
     * Read lazily on first use in onCreate. requireArguments throws if the fragment has no
     * arguments, and getLong gives 0 when the key is absent.
     */
    private val stickyId: Long by lazy { requireArguments().getLong("sticky_id") }

    private val binding by viewBinding(StickyActionMenuFragmentBinding::bind)

    override fun setupClickListeners() {
        viewModel.actions.observe(viewLifecycleOwner) { onActionsChanged(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the theme is in place before the dialog is
        // built.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ThemeOverlay_MyTheme_BottomSheetDialog_Menu)
        super.onCreate(savedInstanceState)
        viewModel.loadSticky(stickyId)
    }

    override fun setupObservers() {
        // Not used.
    }

    override fun setupBindings() {
        // Not used.
    }

    override fun setupToolbar() {
        // The coroutine is cancelled when the view lifecycle is destroyed, so loading stops when
        // the sheet's view goes away.
        viewLifecycleOwner.lifecycleScope.launch { loadActions() }
    }
}
