package com.evberio.heyshared.feature.login.ui

import com.evberio.hey.library.resources.R
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/two-factor/token")
class LoginTwoFactorTokenProcessorFragment :
    LoginBaseFragment() {

    override val layoutId = R.layout.web_progress
    override val viewModel: LoginBaseViewModel by viewModel<LoginTwoFactorViewModel>()
    private val state: OAuthAuthorizationUrlBuilder by inject()

    override fun setupClickListeners() {
    }

    override fun setupAppBar() {
    }

    override fun setupToolbar() {
        // The observer is registered before the code response is processed, so the result event is
        // observed here.
        setupObservers()

        // Without a "url" argument, nothing is processed and the progress layout stays up.
        arguments?.getString("url")?.let { viewModel.processOAuthCodeResponse(it, state.codeVerifier, state.state) }
    }

    override fun setupObservers() {
        viewModel.twoFactor.observe(viewLifecycleOwner, { handleOnBoardingLoginResultEvent(it) })
    }

    /**
     * Back and up both finish the activity, since this screen only shows progress.
     */
    override fun navigateBack() {
        activity?.finish()
    }

    override fun navigateUp() {
        activity?.finish()
    }
}
