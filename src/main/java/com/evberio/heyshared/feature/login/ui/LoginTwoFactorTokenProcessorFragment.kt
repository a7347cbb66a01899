/*
 * Shows a progress layout while the OAuth code response from the "url" argument is processed.
 * Processing uses the code verifier and state kept by the injected builder. It runs in the view
 * model's scope, so it is not tied to this view. On an error event the start activity's back stack
 * is cleared, and back and up both finish the activity.
 */
package com.evberio.heyshared.feature.login.ui

import com.evberio.hey.library.resources.R
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import androidx.lifecycle.viewModelScope
import com.evberio.heyshared.feature.login.presentation.base.processOAuthCodeResponse
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment

import dev.fenlario.turbo.nav.TurboNavGraphDestination
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/two-factor/token")
class LoginTwoFactorTokenProcessorFragment :
    LoginBaseFragment<LoginTwoFactorViewModel>() {

    override val layoutId = R.layout.web_progress
    override val viewModel: LoginTwoFactorViewModel by viewModel()
    private val state: OAuthAuthorizationUrlBuilder by inject()

    override fun setupClickListeners() {
    }

    override fun setupAppBar() {
    }

    override fun setupToolbar() {
        setupObservers()

        // Without a "url" argument nothing is launched and the progress layout stays.
        arguments?.getString("url")?.let { url ->
            viewModel.viewModelScope.launch { viewModel.processOAuthCodeResponse(state.codeVerifier, state.state, url, this) }
        }
    }

    override fun setupObservers() {
        // A refused code leaves the start screens on their first one.
        viewModel.errorEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (requireActivity() as StartActivity).delegate.clearBackStack() }
        }
    }

    override fun navigateBack() {
        activity?.finish()
    }

    override fun navigateUp() {
        activity?.finish()
    }
}
