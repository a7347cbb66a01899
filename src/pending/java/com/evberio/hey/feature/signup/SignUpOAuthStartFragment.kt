/*
 * Starts the sign-up OAuth authorization as soon as its progress view is set up. It resets the
 * session and records the first-run path as the intended destination. It then makes a random
 * verifier and state from 64 seed bytes each, stores them in the activity-shared view model, and
 * replaces this screen with the authorization URL.
 */
package com.evberio.hey.feature.signup

import com.evberio.hey.feature.login.LoginSharedViewModel
import com.evberio.hey.feature.turbolinks.NativeFragment
import com.evberio.hey.R
import com.evberio.turbolinks.VisitAction
import com.evberio.turbolinks.VisitOptions
import java.security.SecureRandom
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SignUpOAuthStartFragment : NativeFragment() {

    override val viewModel by sharedViewModel<LoginSharedViewModel>()

    override val layoutResId: Int = R.layout.web_progress

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        navigateToAuthCodeUrl()
    }

    override fun initClicks() {

    }

    override fun observeLiveData() {

    }

    override fun observeErrors() {

    }

    private fun navigateToAuthCodeUrl() {
        session.reset()
        viewModel.intendedPath = routes().url("/sign_up/first_run")

        // Navigate to the auth code URL
        val verifier = viewModel.oauthClient().encode(SecureRandom().generateSeed(64))
        val state = viewModel.oauthClient().encode(SecureRandom().generateSeed(64))
        // Derived from the verifier to match the S256 method named in the URL, which carries the
        // challenge rather than the verifier.
        val challenge = viewModel.oauthClient().codeChallenge(verifier)

        // Stored here so the exchange fragment can send the same verifier and state.
        viewModel.codeVerifier = verifier
        viewModel.state = state

        val routes = viewModel.routes()
        val clientId = viewModel.oauthClient().clientId()
        val redirect = viewModel.oauthClient().redirectUri

        navigate(
            routes.url("/oauth/authorizations/new?grant_type=authorization_code&state=$state&code_challenge_method=S256&client_id=$clientId&code_challenge=$challenge&redirect_uri=$redirect"),
            VisitOptions(VisitAction.REPLACE)
        )
    }

}
