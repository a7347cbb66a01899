/*
 * Watches each web route for the OAuth code-exchange redirect. On a match, it passes that URL,
 * together with the shared verifier and state, to the login view model instead of routing it. Back
 * and up close the whole activity, and every login response emission shows a failure snackbar.
 */
package com.evberio.hey.feature.signup

import android.os.Bundle
import androidx.lifecycle.Observer
import com.evberio.hey.R
import com.evberio.hey.base.Destination
import com.evberio.hey.feature.login.LoginSharedViewModel
import com.evberio.hey.feature.login.LoginViewModel
import com.evberio.hey.feature.turbolinks.WebFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpOAuthCodeTokenExchangeFragment : WebFragment() {

    private val loginViewModel by viewModel<LoginViewModel>()

    /**
     * Activity-scoped, so it holds the verifier and state that SignUpOAuthStartFragment stored.
     */
    private val loginSharedViewModel by sharedViewModel<LoginSharedViewModel>()

    private fun displayLoginError() {
        view
            ?.rootView
            .showInSnackbar(context?.getString(R.string.error_login_failed_during_oauth))
    }

    override fun getRouteCommand(location: String): Destination.RouteCommand {
        val command = when {
            loginSharedViewModel.isCodeTokenExchangeUrl(location) -> {
                loginViewModel.exchangeOAuthCodeForAuthToken(
                    location,
                    loginSharedViewModel.codeVerifier,
                    loginSharedViewModel.state
                )
                // Returns STOP in place of the base class's routing for this location.
                Destination.RouteCommand.STOP
            }
            else -> super.getRouteCommand(location)
        }

        return command
    }

    override fun navigateBack() {
        activity?.finish()
    }

    override fun navigateUp(): Boolean {
        activity?.finish()
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner so the observer ends with the view; the emitted value is not
        // inspected.
        loginViewModel.loginResponse.observe(
            viewLifecycleOwner,
            Observer {
                displayLoginError()
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
