/*
 * An edit screen for a sticky, drawn entirely by Compose inside a generic ComposeView layout. It
 * has no click, state or error hooks of its own.
 */
package com.evberio.hey.feature.stickies.edit

import com.evberio.hey.R
import com.evberio.hey.databinding.GenericComposeFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.android.ext.android.inject

import com.evberio.hey.viewBinding

@TurboNavGraphDestination(uri = "hey://fragment/native/stickies/edit")
class StickyEditFragment : NativeFragment() {

    override val layoutId: Int = R.layout.generic_compose_fragment

    /**
     * Resolved with inject, not the viewModel delegate, so its lifetime follows its Koin
     * definition and not this fragment's ViewModelStore.
     */
    private val viewModel: StickyEditViewModel by inject()

    private val binding by viewBinding(GenericComposeFragmentBinding::bind)

    /**
     * Kept as a Lazy object rather than a delegate, so readers must go through .value. The
     * provider is built once, on first read.
     */
    private val stickyIdLazy = lazy { StickyEditIdProvider(this) }

    override fun setupViews() {
        binding.composeView.setContent { StickyEditContent(this) }
    }

    override fun setupClickListeners() {
        // Not used.
    }

    override fun observeState() {
        // Not used.
    }

    override fun observeErrors() {
        // Not used.
    }
}
