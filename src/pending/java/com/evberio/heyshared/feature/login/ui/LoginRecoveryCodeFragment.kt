package com.evberio.heyshared.feature.login.ui

import androidx.core.widget.doAfterTextChanged
import androidx.datastore.preferences.protobuf.x1_2

import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.databinding.LoginRecoveryCodeFragmentBinding
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import io.sentry.config.a_2

import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/recovery-code")
class LoginRecoveryCodeFragment :
    LoginBaseFragment() {

    override val layoutId: Int = R.layout.login_recovery_code_fragment
    override val viewModel: LoginBaseViewModel by viewModel<LoginTwoFactorViewModel>()
    val binding: LoginRecoveryCodeFragmentBinding by x1_2.P(this, LoginRecoveryCodeFragmentBinding::bind)

    override fun setupAppBar() {
        // no-op
    }

    override fun setupClickListeners() {
        binding.apply {
            // An invalid form only runs validation to show the field error. Nothing is submitted
            // until the root reports valid.
            recoveryCodeButton.setOnClickListener { if (root.isValid()) completeTwoFactorLogin() else validateRecoveryCode() }
            recoveryCodeHelpLink.setOnClickListener { startLoginActivity(getString(R.string.two_factor_lost_device)) }
        }
    }

    override fun setupToolbar() {
        a_2.y(binding.recoveryCode)
        // Validating on every edit clears the error as soon as text is entered, not only on the
        // next button press.
        binding.recoveryCode.doAfterTextChanged { validateRecoveryCode() }
    }

    override fun setupObservers() {
        viewModel.twoFactor.observe(viewLifecycleOwner, { handleOnBoardingLoginResultEvent(it) })
    }

    fun validateRecoveryCode() {
        // The recovery code must not be empty
        val isValid = !binding.recoveryCode.text.isNullOrEmpty()
        // The empty string clears any earlier message, because the error is reassigned on every
        // call.
        var error = ""
        if (!isValid) error = getString(R.string.login_error_two_factor_code)

        binding.inputLayoutRecoveryCode.error = error
    }
}
