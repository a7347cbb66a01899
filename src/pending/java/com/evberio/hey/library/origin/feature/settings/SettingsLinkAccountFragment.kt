package com.evberio.hey.library.origin.feature.settings

import androidx.datastore.preferences.protobuf.x1_2

import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsLinkAccountFragmentBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/link_account")
class SettingsLinkAccountFragment : NativeFragment() {
  private val layoutId = R.layout.settings_link_account_fragment
  private val binding by x1_2.P(this, SettingsLinkAccountFragmentBinding::bind)
  private val viewModel by viewModel<SettingsViewModel>()

  override fun getLayoutResId(): Int {
    return layoutId
  }

  override fun observeViewModel() {
    // The add-identity button only returns to the previous screen. Its listener is attached in
    // observeViewModel.
    binding.addIdentityLink.setOnClickListener {
      navigateUp()
    }
  }

  override fun setupListeners() {
  }

  override fun setupMenu() {
  }

  override fun renderSettings() {
  }
}
