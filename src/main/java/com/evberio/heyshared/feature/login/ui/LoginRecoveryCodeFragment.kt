/*
 * Collects a recovery code and submits it to the view model with the flag true, together with the
 * two-factor challenge held by the injected builder; the TOTP screen passes false instead. The
 * button submits only a non-empty code. Otherwise, and after every edit, validation sets the
 * field's error from whether the field is empty. An error event from the view model replaces that
 * message with the recovery-code error until the next edit reruns validation.
 */
package com.evberio.heyshared.feature.login.ui

import androidx.core.widget.doAfterTextChanged

import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.databinding.LoginRecoveryCodeFragmentBinding
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment
import com.evberio.heyshared.library.viewbase.binding.viewBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/recovery-code")
class LoginRecoveryCodeFragment :
    LoginBaseFragment<LoginTwoFactorViewModel>() {

    override val layoutId: Int = R.layout.login_recovery_code_fragment
    override val viewModel: LoginTwoFactorViewModel by viewModel()
    /**
     * Shared with the other login screens, and its twoFactorResponse must be set before the button
     * is pressed.
     */
    private val state: OAuthAuthorizationUrlBuilder by inject()
    val binding: LoginRecoveryCodeFragmentBinding by viewBinding(LoginRecoveryCodeFragmentBinding::bind)

    override fun setupAppBar() {
        // no-op
    }

    override fun setupClickListeners() {
        binding.apply {
            // An empty code only runs validation to show the field error; nothing is submitted.
            recoveryCodeButton.setOnClickListener {
                if (!recoveryCode.text.isNullOrEmpty()) {
                    // checkNotNull throws IllegalStateException if no challenge was stored,
                    // instead of submitting without one.
                    viewModel.postTwoFactorCredentials(checkNotNull(state.twoFactorResponse), recoveryCode.text.toString(), true)
                } else {
                    validateRecoveryCode()
                }
            }
            // The help page comes from a string resource, is resolved into a full path and is
            // opened outside the app.
            recoveryCodeHelpLink.setOnClickListener { openInExternalBrowser(resolvePath(getString(R.string.two_factor_lost_device))) }
        }
    }

    override fun setupToolbar() {
        binding.recoveryCode.requestFocus()
        binding.recoveryCode.doAfterTextChanged { validateRecoveryCode() }
    }

    override fun setupObservers() {
        // A refused code is shown on the field; a granted one signs in and the start screens close.
        viewModel.errorEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { binding.inputLayoutRecoveryCode.error = getString(R.string.login_recovery_code_error) }
        }
    }

    fun validateRecoveryCode() {
        // The recovery code must not be empty
        val isValid = !binding.recoveryCode.text.isNullOrEmpty()
        var error = ""
        if (!isValid) error = getString(R.string.login_error_two_factor_code)

        binding.inputLayoutRecoveryCode.error = error
    }
}
