package com.evberio.heyshared.feature.login.ui

import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged

import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.databinding.LoginTwoFactorTotpFragmentBinding
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment
import com.evberio.heyshared.library.viewbase.binding.viewBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/two-factor/totp")
class LoginTwoFactorTotpFragment : LoginBaseFragment<LoginTwoFactorViewModel>() {

    override val layoutId: Int = R.layout.login_two_factor_totp_fragment
    override val viewModel: LoginTwoFactorViewModel by viewModel()
    val binding: LoginTwoFactorTotpFragmentBinding by viewBinding(LoginTwoFactorTotpFragmentBinding::bind)
    private val state: OAuthAuthorizationUrlBuilder by inject()

    override fun setupClickListeners() {
        // An empty code only shows the field error; nothing is submitted.
        binding.twoFactorSubmitButton.setOnClickListener { if (!binding.twoFactorCode.text.isNullOrEmpty()) handleSuccessfulTwoFactorLogin() else validateTwoFactorCode() }
        binding.recoveryCodeLink.setOnClickListener {
            navigate(resolvePath("/native/login/recovery-code"))
        }
        binding.twoFactorAlternativeLink.setOnClickListener {
            navigateToLoginAlternativePage()
        }
    }

    override fun setupToolbar() {
        binding.twoFactorCode.requestFocus()

        // The alternative link is only configured when the response carries the default scheme's name
        val schemeName = state.twoFactorResponse?.defaultSchemeHumanName

        // When the response or its scheme name is null, the link and its title keep their layout
        // defaults.
        schemeName?.let {
            val twoFactorResponse = state.twoFactorResponse
            // This screen takes TOTP codes, so the alternative is offered only when the default
            // scheme is something other than "totp".
            val isAlternative = twoFactorResponse != null && twoFactorResponse.defaultScheme != "totp"
            // Without an attached context the text is null, and the link is then given null text.
            val alternativeText = context?.let { context ->
                val text = context.getString(R.string.enter_two_factor_alternative)
                String.format(text, schemeName)
            }

            binding.twoFactorAlternativeLinkTitle.isVisible = isAlternative
            binding.twoFactorAlternativeLink.apply {
                isVisible = isAlternative
                text = alternativeText
            }
        }

        binding.twoFactorCode.doAfterTextChanged { validateTwoFactorCode() }
    }

    override fun setupObservers() {
        // A refused code is shown on the field; a granted one signs in and the start screens close.
        viewModel.errorEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { binding.inputLayoutTwoFactorCode.error = getString(R.string.login_two_factor_error) }
        }
    }

    override fun setupAppBar() {
    }

    private fun navigateToLoginAlternativePage() {
        // The other scheme is approved in the browser, which hands an OAuth code back to the start activity.
        openInExternalBrowser(state.buildAuthorizationUrl())
    }

    private fun handleSuccessfulTwoFactorLogin() {
        // The challenge comes from the injected builder shared with the OAuth flow.
        viewModel.postTwoFactorCredentials(checkNotNull(state.twoFactorResponse), binding.twoFactorCode.text.toString(), false)
    }

    fun validateTwoFactorCode() {
        // The two-factor code must not be empty
        val isValid = !binding.twoFactorCode.text.isNullOrEmpty()
        // An empty message clears the previous error on each validation pass.
        var error = ""
        if (!isValid) {
            error = getString(R.string.login_error_two_factor_code)
        }

        binding.inputLayoutTwoFactorCode.error = error
    }
}
