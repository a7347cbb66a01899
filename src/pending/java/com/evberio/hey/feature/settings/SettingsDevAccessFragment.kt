/*
 * Bottom sheet that unlocks developer mode with a password. The submit button and the keyboard's
 * editor action both run validatePassword, which sets the developerMode setting when the input
 * matches. The observer on developerModeLiveData then dismisses the sheet, so the sheet closes
 * through the setting rather than directly in validatePassword.
 */
package com.evberio.hey.feature.settings

import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsDevAccessFragmentBinding
import com.evberio.hey.feature.natives.NativeBottomSheetFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsViewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/dev/access")
class SettingsDevAccessFragment : NativeBottomSheetFragment() {
    private val viewModel by viewModel<SettingsViewModel>()
    override val layoutId: Int = R.layout.settings_dev_access_fragment
    private val binding by viewBinding(SettingsDevAccessFragmentBinding::bind)

    override fun setupBindings() = Unit

    override fun setupClickListeners() {
        binding.submitButton.setOnClickListener {
            validatePassword()
        }
        // Returning true marks the editor action as handled, so the keyboard action does nothing
        // beyond validating.
        binding.passwordInput.setOnEditorActionListener { _, _, _ ->
            validatePassword()
            true
        }
    }

    override fun setupObservers() {
        // This is observed with viewLifecycleOwner, so if developer mode is already on when the
        // view starts, the current value is delivered and the sheet closes at once.
        viewModel.app().settings().developerModeLiveData.observe(viewLifecycleOwner) { enabled ->
            if (enabled == true) dismiss()
        }
    }

    override fun setupToolbar() = Unit

    fun validatePassword() {
        val password = binding.passwordInput.text
        val invalid = getString(R.string.settings_dev_access_password_error)
        when {
            password.isNullOrBlank() -> {
                binding.passwordLayout.error = ""
            }

            password.toString() == viewModel.secretDecoder.decode("", "") -> {
                viewModel.app().settings().developerMode = true
            }

            else -> {
                binding.passwordLayout.error = invalid
            }
        }
    }
}
