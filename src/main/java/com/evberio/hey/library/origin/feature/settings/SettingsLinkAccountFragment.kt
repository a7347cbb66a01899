/*
 * Shows a settings screen whose layout holds an add-identity link. All of its wiring is in
 * observeViewModel, which attaches a SettingsRowClickListener to that link. The other lifecycle
 * hooks are left empty.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsLinkAccountFragmentBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/link_account")
class SettingsLinkAccountFragment : NativeFragment() {
  override val layoutResId = R.layout.settings_link_account_fragment
  private val binding by viewBinding(SettingsLinkAccountFragmentBinding::bind)
  private val viewModel by viewModel<SettingsViewModel>()

  override fun observeViewModel() {
    // The add-identity button opens the start screens to sign another identity in. Its listener
    // is attached in observeViewModel.
    binding.addIdentityLink.setOnClickListener(SettingsRowClickListener(this, 2))
  }

  override fun setupListeners() {
  }

  override fun setupMenu() {
  }

  override fun setupViews() {
  }
}
