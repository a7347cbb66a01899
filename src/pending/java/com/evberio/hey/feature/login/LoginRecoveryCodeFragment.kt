/*
 * Login step for entering a recovery code in place of a second factor. The submit button sends the
 * email and password held in the shared LoginSessionViewModel, along with the typed code, to
 * loginWithRecoveryCode. A true loginState leaves the screen with navigateUp. Each edit re-checks
 * the code through submitCodeError and sets or clears the field's error.
 */
package com.evberio.hey.feature.login

import androidx.core.widget.addTextChangedListener
import com.evberio.hey.R
import com.evberio.hey.databinding.LoginRecoveryCodeFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.bumptech.glide.c_2
import delegates.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import login.LoginSessionViewModel
import login.LoginViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/recovery-code")
class LoginRecoveryCodeFragment : NativeFragment() {
    override val layoutId = R.layout.login_recovery_code_fragment
    private val viewModel: LoginViewModel by viewModel()
    /**
     * Scoped to the activity, so the credentials entered on earlier login screens are available
     * here.
     */
    private val argsViewModel: LoginSessionViewModel by sharedViewModel()
    private val tokenViewModel: LoginTokenViewModel by inject()
    private val binding by viewBinding(LoginRecoveryCodeFragmentBinding::bind)

    override fun setupClickListeners() {
        binding.submitButton.setOnClickListener {
            viewModel.loginWithRecoveryCode(argsViewModel.email, argsViewModel.password, binding.recoveryCode.text.toString())
        }
        // Returns to the previous screen, such as the TOTP entry that links here.
        binding.useAnotherMethodLink.setOnClickListener { navigateBack() }
    }

    override fun setupViews() {
        c_2.D0(binding.recoveryCode)

        binding.recoveryCode.addTextChangedListener(afterTextChanged = { showCodeError() })
    }

    override fun observeState() {
        viewModel.loginState.observe(viewLifecycleOwner) { loggedIn ->
            if (loggedIn) navigateUp()
        }
    }

    override fun observeErrors() {
        // noop
    }

    private fun showCodeError() {
        val isError = viewModel.submitCodeError(binding.recoveryCode.text)
        // A valid code sets empty error text; an invalid one shows the two-factor code error
        // string.
        binding.recoveryCodeLayout.error = if (!isError) "" else getString(R.string.login_error_two_factor_code)
    }
}
