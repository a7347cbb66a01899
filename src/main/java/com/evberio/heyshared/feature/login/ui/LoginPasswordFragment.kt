package com.evberio.heyshared.feature.login.ui

import android.view.View
import android.widget.Toast
import com.evberio.hey.library.resources.R as ResourcesR
import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.databinding.LoginPasswordFragmentBinding
import com.evberio.heyshared.feature.login.presentation.LoginPasswordViewModel
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment
import com.evberio.heyshared.library.models.auth.AuthTwoFactorResponse
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import events.BoxResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Turbo resolves this URI to this fragment when it builds the navigation graph, so the string must
 * match the paths that route here.
 */
@TurboNavGraphDestination(uri = "hey://fragment/login/password")
class LoginPasswordFragment : LoginBaseFragment<LoginPasswordViewModel>() {
    override val layoutId = R.layout.login_password_fragment

    override val viewModel: LoginPasswordViewModel by viewModel()

    /** Keeps the two-factor challenge (and later the PKCE verifier and state) for the next screens. */
    private val presenter: OAuthAuthorizationUrlBuilder by inject()

    val binding: LoginPasswordFragmentBinding by viewBinding(LoginPasswordFragmentBinding::bind)

    override fun setupClickListeners() {
        // Logs in when the e-mail is allowed and both fields are filled, else shows the field errors.
        binding.loginButton.setOnClickListener {
            if (viewModel.isEmailUnblocked(binding.emailAddress.text) &&
                !binding.emailAddress.text.isNullOrEmpty() && !binding.password.text.isNullOrEmpty()
            ) {
                viewModel.postCredentials(binding.emailAddress.text.toString(), binding.password.text.toString())
                // The button stays disabled until an error re-enables it, so a second submit
                // cannot start mid-request.
                binding.loginButton.isEnabled = false
                binding.loginProgress.visibility = View.VISIBLE
            } else {
                // Both validators run so that each field shows its own error.
                validateEmail()
                validatePassword()
            }
        }
        binding.passwordResetLink.setOnClickListener { navigate(resolvePath("/native/login/password/reset")) }
    }

    override fun setupToolbar() {
        binding.emailAddress.requestFocus()
        // A missing activity, a missing intent or an absent extra all fall back to the normal
        // sign-in screen.
        val isAddIdentityRequest = activity?.intent?.getBooleanExtra("add_identity", false) ?: false
        if (isAddIdentityRequest) {
            binding.loginTitle.text = getString(R.string.login_title_new_identity)
        }
    }

    override fun setupAppBar() {
    }

    override fun setupObservers() {
        // These observers are bound to the view lifecycle, so they detach when the view is
        // destroyed and are added again on the next onViewCreated without piling up.
        viewModel.errorEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showError(it.message?.takeIf { m -> m.isNotBlank() } ?: getString(R.string.login_password_error)) }
        }
        viewModel.networkErrorEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showError(getString(ResourcesR.string.network_error)) }
        }
        // A two-factor challenge: a TOTP code is asked here, any other scheme in the browser.
        viewModel.loginResult.observe(viewLifecycleOwner) { event ->
            @Suppress("UNCHECKED_CAST")
            val response = (event as BoxResult<AuthTwoFactorResponse>).getContentIfNotHandled() ?: return@observe
            presenter.twoFactorResponse = response
            if (response.schemes.contains("totp")) {
                navigate(resolvePath("/native/login/two-factor/totp"))
            } else {
                openInExternalBrowser(presenter.buildAuthorizationUrl())
            }
        }
    }

    private fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        binding.loginButton.isEnabled = true
        binding.loginProgress.visibility = View.GONE
    }

    /**
     * The known-identity message takes precedence, so the empty message appears only when
     * isEmailUnblocked accepts the text. When both checks pass, an empty string replaces any
     * earlier message.
     */
    fun validateEmail() = with(binding) {
        val isValidEmail = viewModel.isEmailUnblocked(emailAddress.text)
        val isEmpty = emailAddress.text.isNullOrEmpty()
        inputLayoutEmail.error = when {
            !isValidEmail -> getString(R.string.login_error_email_address_identity)
            isEmpty -> getString(R.string.login_error_email_address_empty)
            else -> ""
        }
    }

    /**
     * This only checks for emptiness. Length and content are not validated here.
     */
    fun validatePassword() = with(binding) {
        val isEmpty = password.text.isNullOrEmpty()
        inputLayoutPassword.error = if (isEmpty) {
            getString(R.string.login_error_password_empty)
        } else {
            ""
        }
    }
}
