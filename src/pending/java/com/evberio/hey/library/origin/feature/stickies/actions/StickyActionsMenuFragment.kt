package com.evberio.hey.library.origin.feature.stickies.actions

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.evberio.hey.library.origin.base.KindObserver
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import databinding.StickyActionMenuFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/native/stickies/actions")
class StickyActionsMenuFragment : NativeBottomSheetFragment() {
    override val layoutId = R.layout.sticky_action_menu_fragment

    val viewModel: StickyActionsMenuViewModel by viewModel()
    private val binding by viewBinding(StickyActionMenuFragmentBinding::bind)
    /**
     * requireArguments throws when no arguments were passed. A missing "sticky_id" key reads as
     * 0L.
     */
    private val stickyId: Long by lazy { requireArguments().getLong("sticky_id") }

    override fun setupViews() {}

    override fun setupToolbar() {}

    override fun setupListeners() {
        viewModel.errors.observe(viewLifecycleOwner, KindObserver<ErrorState> {
            StickyErrorHandler(this).handleError(it)
        })
    }

    override fun observeLiveData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects on the fragment's own lifecycle while it is at least started
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    StickyActionsProvider(binding).setupActions(state)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the bottom-sheet dialog is created with this
        // theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu)
        super.onCreate(savedInstanceState)

        // This is called from onCreate rather than from the view setup, so the load runs once per
        // fragment instance and not again when its view is recreated.
        viewModel.loadSticky(stickyId)
    }
}
