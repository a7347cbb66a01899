/*
 * Shows a bottom-sheet action menu for one sticky, whose id comes from the fragment arguments.
 * onCreate applies the menu style and asks the view model to load that sticky. setupListeners then
 * shows errors through StickyErrorHandler and passes each emitted state to setupActions.
 * setupActions shows only the moves the state allows, attaches a click listener to each action,
 * and closes the sheet once the state asks to navigate up.
 */
package com.evberio.hey.library.origin.feature.stickies.actions

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import databinding.StickyActionMenuFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import holders.KoinHolder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/native/stickies/actions")
class StickyActionsMenuFragment : NativeBottomSheetFragment() {
    override val layoutResId = R.layout.sticky_action_menu_fragment

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    val viewModel: StickyActionsMenuViewModel by viewModel()
    /** Names the activity that takes a shared text in. */
    val activityRoutes: KoinHolder by inject()
    private val binding by viewBinding(StickyActionMenuFragmentBinding::bind)
    /**
     * requireArguments throws when no arguments were passed. A missing "StickyIdArg" key reads as
     * 0L.
     */
    private val stickyId: Long by lazy { requireArguments().getLong("StickyIdArg") }

    override fun setupViews() {}

    override fun setupTransitions() {}

    override fun setupMenu() {}

    override fun setupListeners() {
        // Bound to the view lifecycle, so the observer goes away with the view rather than with
        // the fragment.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            StickyErrorHandler(this).invoke(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects on the fragment's own lifecycle while it is at least started
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> setupActions(state) }
            }
        }
    }

    /** The moves that the sticky's place allows, and the actions on it; a finished action closes the menu. */
    private fun setupActions(state: StickyActionsViewState) = with(binding) {
        // Checked first so that a finished action closes the sheet without rewiring buttons on a
        // menu that is going away.
        if (state.shouldNavigateUp) {
            dismiss()
            return@with
        }
        stickyActionMoveToFront.isVisible = state.showMoveToFront
        stickyActionMoveToBack.isVisible = state.showMoveToBack
        // Runs on every emitted state, replacing the previous listeners; the copy and share
        // listeners capture the state they were built with.
        stickyActionMoveToFront.setOnClickListener(StickyActionsClickListener(this@StickyActionsMenuFragment, StickyActionsClickListener.MOVE_TO_FRONT))
        stickyActionMoveToBack.setOnClickListener(StickyActionsClickListener(this@StickyActionsMenuFragment, StickyActionsClickListener.MOVE_TO_BACK))
        stickyActionDelete.setOnClickListener(StickyActionsClickListener(this@StickyActionsMenuFragment, -1))
        stickyActionCopy.setOnClickListener(StickyActionsClickListener2(this@StickyActionsMenuFragment, state, 0))
        stickyActionShare.setOnClickListener(StickyActionsClickListener2(this@StickyActionsMenuFragment, state, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle only takes effect if it is called before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu)
        super.onCreate(savedInstanceState)

        // Runs each time the fragment is created, before its view exists, so loading starts before
        // collection begins in setupListeners.
        viewModel.loadSticky(stickyId)
    }
}
