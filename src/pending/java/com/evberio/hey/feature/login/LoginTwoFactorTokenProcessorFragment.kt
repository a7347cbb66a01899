/*
 * Screen with no input that shows a progress layout while it validates a two-factor token taken
 * from the "url" argument, using the shared email and password. When loginState turns true,
 * navigateUp runs, and like navigateBack it finishes the whole activity rather than popping one
 * screen. With no "url" argument, nothing is validated and the progress layout stays.
 */
package com.evberio.hey.feature.login

import com.evberio.hey.R
import com.evberio.hey.feature.natives.NativeFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import login.LoginSessionViewModel
import login.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/login/two-factor/token")
class LoginTwoFactorTokenProcessorFragment : NativeFragment() {
    override val layoutId = R.layout.web_progress
    private val viewModel: LoginViewModel by viewModel()
    private val argsViewModel: LoginSessionViewModel by sharedViewModel()

    override fun setupClickListeners() {
        // noop
    }

    override fun setupViews() {
        // Starts observing before the validation request, so the login result is handled once it
        // arrives.
        observeState()
        arguments?.getString("url")?.let { url ->
            viewModel.validateLoginToken(argsViewModel.email, argsViewModel.password, url)
        }
    }

    override fun observeState() {
        viewModel.loginState.observe(viewLifecycleOwner) { loggedIn ->
            if (loggedIn) navigateUp()
        }
    }

    override fun observeErrors() {
        // noop
    }

    override fun navigateBack() {
        activity?.finish()
    }

    override fun navigateUp() {
        activity?.finish()
    }
}
