/*
 * Runs the password-reset screen. The submit button gets a ClickHandler, and the view model's
 * result and error streams drive the form. validateEmail sets or clears the field error. A reset
 * result replaces the info text and hides the progress bar. Both error streams go through
 * showError, which re-enables the submit button and hides the progress bar before showing a
 * dialog. Each observer acts only on a non-null value from getContentIfNotHandled.
 */
package com.evberio.heyshared.feature.login.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.chat.item.ClickHandler
import com.evberio.hey.library.resources.R as ResourcesR
import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.databinding.LoginPasswordResetFragmentBinding
import com.evberio.heyshared.feature.login.presentation.LoginPasswordResetViewModel
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import events.BoxResult
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/password/reset")
class LoginPasswordResetFragment : LoginBaseFragment<LoginPasswordResetViewModel>() {
    override val layoutId = R.layout.login_password_reset_fragment

    override val viewModel: LoginPasswordResetViewModel by viewModel()

    val binding: LoginPasswordResetFragmentBinding by viewBinding(LoginPasswordResetFragmentBinding::bind)

    override fun setupToolbar() {
        binding.passwordResetEmailAddress.requestFocus()
    }

    override fun setupClickListeners() {
        // An empty address only shows the field error; otherwise the reset is requested.
        binding.passwordResetSubmitButton.setOnClickListener(ClickHandler(this, 10))
    }

    override fun setupAppBar() {
    }

    override fun setupObservers() {
        // Only non-null content changes the view; a null leaves the progress bar and the message
        // as they are.
        viewModel.resetPasswordResult.observe(viewLifecycleOwner) { event ->
            // The confirmation replaces the form; back leads to the password screen.
            if ((event as BoxResult<*>).getContentIfNotHandled() != null) {
                binding.passwordResetProgress.visibility = View.GONE
                binding.passwordResetInfoMessage.text = getString(R.string.password_reset_confirmation)
            }
        }
        viewModel.errorEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                showError(getString(R.string.login_password_reset_error_title), getString(R.string.login_password_reset_error_message))
            }
        }
        // Passes a null title, so the dialog carries only the shared network message.
        viewModel.networkErrorEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showError(null, getString(ResourcesR.string.network_error)) }
        }
    }

    /**
     * Resets the button and the progress bar first, so the form is usable again once the dialog is
     * dismissed. The OK button has no listener and only closes the dialog.
     */
    private fun showError(title: String?, message: String) {
        binding.passwordResetSubmitButton.isEnabled = true
        binding.passwordResetProgress.visibility = View.GONE
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * Unlike the login screen's check, only emptiness is tested here; a non-empty address sets an
     * empty string as the error.
     */
    fun validateEmail() = with(binding) {
        val isEmpty = passwordResetEmailAddress.text.isNullOrEmpty()
        inputLayoutPasswordResetEmailAddress.error = if (isEmpty) {
            getString(R.string.login_error_email_address_empty)
        } else {
            ""
        }
    }
}
