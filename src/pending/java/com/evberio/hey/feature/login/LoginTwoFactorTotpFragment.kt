package com.evberio.hey.feature.login

import android.view.View
import androidx.core.widget.addTextChangedListener
import com.evberio.hey.R
import com.evberio.hey.databinding.LoginTwoFactorTotpFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.bumptech.glide.c_2
import delegates.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import login.LoginSessionViewModel
import login.LoginViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/two-factor/totp")
class LoginTwoFactorTotpFragment : NativeFragment() {
    override val layoutId = R.layout.login_two_factor_totp_fragment
    private val viewModel: LoginViewModel by viewModel()
    private val argsViewModel: LoginSessionViewModel by sharedViewModel()
    private val alternativeViewModel: LoginAlternativeViewModel by inject()
    private val codeViewModel: LoginCodeViewModel by inject()
    private val binding by viewBinding(LoginTwoFactorTotpFragmentBinding::bind)

    override fun setupClickListeners() {
        binding.cancelLink.setOnClickListener { navigateBack() }
        binding.twoFactorAlternativeLink.setOnClickListener {
            viewModel.sendTwoFactorAlternative(argsViewModel.email, argsViewModel.password)
        }
        binding.useRecoveryCodeLink.setOnClickListener { navigate("hey://fragment/login/recovery-code") }
    }

    override fun setupViews() {
        c_2.D0(binding.twoFactorCode)

        // With no alternative in the response, both alternative views keep their layout defaults.
        argsViewModel.authTwoFactorResponse?.alternative?.let { alternative ->
            val showSendViaPush = argsViewModel.authTwoFactorResponse?.let { it.method != "totp" } ?: false
            // Puts the alternative's name into the format string; if the fragment has no context,
            // the link text becomes null.
            val alternativeText = context?.getString(R.string.enter_two_factor_alternative)
                ?.format(alternative)

            binding.twoFactorAlternativeLinkTitle.visibility = if (showSendViaPush) View.VISIBLE else View.GONE
            binding.twoFactorAlternativeLink.apply {
                visibility = if (showSendViaPush) View.VISIBLE else View.GONE
                text = alternativeText
            }
        }

        binding.twoFactorCode.addTextChangedListener(afterTextChanged = { showCodeError() })
    }

    override fun observeState() {
        viewModel.loginState.observe(viewLifecycleOwner) { loggedIn ->
            if (loggedIn) navigateUp()
        }
        // Blocks repeated sends after one succeeds; a later false value enables the link again.
        viewModel.alternativeSent.observe(viewLifecycleOwner) { sent ->
            binding.twoFactorAlternativeLink.isEnabled = !sent
        }
        // Server messages and showCodeError write the same error field, so whichever runs last is
        // what the user sees.
        viewModel.authenticator().session().messages.observe(viewLifecycleOwner) { message ->
            binding.twoFactorCodeLayout.error = message
        }
    }

    override fun observeErrors() {
        // noop
    }

    private fun showCodeError() {
        val isError = viewModel.submitCodeError(binding.twoFactorCode.text)
        // Typing after a server message replaces that message with the local validation result.
        binding.twoFactorCodeLayout.error = if (!isError) "" else getString(R.string.login_error_two_factor_code)
    }
}
