package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.datastore.preferences.protobuf.ViewBindingDelegates
import androidx.lifecycle.ViewModelProvider
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import databinding.GenericComposeFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination

@TurboNavGraphDestination(uri = "hey://fragment/native/stickies/edit")
class StickyEditFragment : NativeFragment() {

    override val layoutResId = R.layout.generic_compose_fragment

    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[StickyEditViewModel::class.java]
    }
    private val binding by ViewBindingDelegates.viewBinding(this, GenericComposeFragmentBinding::bind)
    /**
     * Throws if the fragment has no arguments; a missing "stickyId" key yields 0 instead of an
     * error.
     */
    private val stickyId by lazy { requireArguments().getLong("stickyId") }

    override fun setupObservers() {}

    override fun setupContent() {
        binding.composeView.setContent {
            // Navigating up is handed back to the fragment through onNavigateUp.
            StickyEditScreen(viewModel, stickyId, onNavigateUp = { navigateUp() })
        }
    }

    override fun setupListeners() {}

    override fun setupToolbar() {}
}
