/*
 * Hosts the sticky editor as Compose content inside a fragment registered for the edit URI. The
 * generic layout supplies a compose view, and setupViews fills it with StickyEditScreen. The
 * screen gets the sticky id from the arguments, the view model from Koin and a callback that
 * navigates up. The observe, listener and menu hooks do nothing.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import databinding.GenericComposeFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/native/stickies/edit")
class StickyEditFragment : NativeFragment() {

    override val layoutResId = R.layout.generic_compose_fragment

    private val viewModel: StickyEditViewModel by viewModel()
    private val binding by viewBinding(GenericComposeFragmentBinding::bind)
    /**
     * Long.MIN_VALUE marks a sticky not created yet, both when there are no arguments and when
     * "StickyId" is missing.
     */
    private val stickyId by lazy { arguments?.getLong("StickyId", Long.MIN_VALUE) ?: Long.MIN_VALUE }

    override fun observeViewModel() {}

    override fun setupViews() {
        binding.composeView.setContent {
            // The lambda routes the screen's request to leave into the fragment's own navigateUp.
            StickyEditScreen(stickyId, viewModel, onNavigateUp = { navigateUp() })
        }
    }

    override fun setupListeners() {}

    override fun setupMenu() {}
}
