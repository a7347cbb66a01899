/*
 * Link-account screen whose only behavior is its button: tapping it navigates up, and the state,
 * error and view hooks are left empty.
 */
package com.evberio.hey.feature.settings

import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsLinkAccountFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsViewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/link_account")
class SettingsLinkAccountFragment : NativeFragment() {
    override val layoutId = R.layout.settings_link_account_fragment
    private val viewModel by viewModel<SettingsViewModel>()
    private val binding by viewBinding(SettingsLinkAccountFragmentBinding::bind)

    override fun setupClickListeners() = with(binding) {
        // Nothing is sent or stored before leaving; the tap only calls navigateUp.
        linkAccountButton.setOnClickListener {
            navigateUp()
        }
    }

    override fun setupViews() {
    }

    override fun observeState() {
    }

    override fun observeErrors() {
    }
}
