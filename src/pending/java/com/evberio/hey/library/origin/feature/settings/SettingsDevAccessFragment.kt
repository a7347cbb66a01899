package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.extensions.viewBinding
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsDevAccessFragmentBinding
import com.evberio.heyshared.library.viewbase.navigation.navigateUp
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/dev/access")
class SettingsDevAccessFragment : NativeBottomSheetFragment() {
    val viewModel by viewModel<SettingsViewModel>()

    override val layoutId: Int = R.layout.settings_dev_access_fragment

    val binding: SettingsDevAccessFragmentBinding by viewBinding(SettingsDevAccessFragmentBinding::bind)

    override fun onDataReady() {}

    override fun onBindingReady() {}

    override fun setupListeners() {
        binding.settingsPasswordButton.setOnClickListener(SubmitClickListener(this, 0))
        binding.settingsPassword.setOnEditorActionListener(PasswordEditorActionListener(this))
    }

    override fun observeLiveData() {
        viewModel.prefs.appPrefs.devAccessEnabledLiveData.observe(viewLifecycleOwner) { isUserAuthorized ->
            if (isUserAuthorized) {
                navigateUp()
            }
        }
    }

    fun submitPassword() {
        val enteredText = binding.settingsPassword.text
        val errorMessage = getString(R.string.settings_dev_access_password_error)

        if (enteredText.isNullOrBlank()) {
            binding.settingsPasswordInputLayout.error = ""
        } else if (enteredText.toString() == viewModel.secretHelper.decode("", "")) {
            // A matching password unlocks the developer settings
            viewModel.prefs.appPrefs.devAccessEnabled = true
        } else {
            binding.settingsPasswordInputLayout.error = errorMessage
        }
    }
}
