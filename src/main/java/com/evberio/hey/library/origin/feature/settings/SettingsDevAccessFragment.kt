/*
 * Shows a bottom sheet where a password, sent by button or keyboard action, is checked to turn on
 * developer access through the shared SettingsViewModel. The sheet observes the view model's
 * devAccessEnabled flag and navigates up once it reports true, so closing depends on that flag
 * rather than on submitPassword itself.
 */
package com.evberio.hey.library.origin.feature.settings

import app.identity.XorDecoder
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsDevAccessFragmentBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/dev/access")
class SettingsDevAccessFragment : NativeBottomSheetFragment() {
    val viewModel by viewModel<SettingsViewModel>()

    override val layoutResId: Int = R.layout.settings_dev_access_fragment

    val binding: SettingsDevAccessFragmentBinding by viewBinding(SettingsDevAccessFragmentBinding::bind)

    override fun setupTransitions() {}

    override fun setupMenu() {}

    override fun setupListeners() {
        binding.settingsPasswordButton.setOnClickListener { submitPassword() }
        // Returning true consumes the editor action, so the keyboard action key submits the same
        // way as the button does.
        binding.settingsPassword.setOnEditorActionListener { _, _, _ ->
            submitPassword()
            true
        }
    }

    override fun setupViews() {
        // Observed with viewLifecycleOwner so the observer stops with the view; a false value
        // leaves the sheet open.
        viewModel.devAccessEnabled.observe(viewLifecycleOwner) { isUserAuthorized ->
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
        } else if (enteredText.toString() == XorDecoder.decodeXor("", "")) {
            // A matching password unlocks the developer settings
            viewModel.enableDevAccess()
        } else {
            // Only a non-blank entry that does not match reaches this branch and shows the
            // password error message on the input layout.
            binding.settingsPasswordInputLayout.error = errorMessage
        }
    }
}
