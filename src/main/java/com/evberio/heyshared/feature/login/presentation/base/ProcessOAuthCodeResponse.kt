/*
 * Completes a PKCE authorization-code redirect by checking the stored verifier and state and
 * reading the code and state from the redirect URI. It rejects a state mismatch, then posts the
 * credentials and hands a successful response to processOAuthCodeSuccess. Any error thrown in this
 * block, including the validation failures, is logged against the given scope and passed to
 * onFailure.
 */
package com.evberio.heyshared.feature.login.presentation.base

import android.net.Uri
import com.evberio.heyshared.library.models.auth.AuthCodeCredentials
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal suspend fun LoginBaseViewModel.processOAuthCodeResponse(
    codeVerifier: String?,
    expectedState: String?,
    location: String,
    scope: CoroutineScope,
) {
    try {
        // The verifier is checked first, so when both values are null the error names the
        // verifier.
        val codeVerificationData = codeVerifier?.let { pkceVerifier ->
            expectedState?.let { state ->
                pkceVerifier to state
            } ?: error("OAuth state cannot be null")
        } ?: error("OAuth Code verifier cannot be null")

        val (verifier, state) = codeVerificationData
        val uri = Uri.parse(location)
        val code = uri.getQueryParameter("code") ?: error("Required value was null.")
        val providedState = uri.getQueryParameter("state") ?: error("Required value was null.")
        // Rejects a redirect whose state differs from the one this attempt expected; for example,
        // expected "abc" against a returned "abd" fails here before any network call.
        if (state != providedState) throw RuntimeException("Verifying state in OAuth code response has failed")
        val clientId = lazyClientConfig.value.clientId()
        val installId = loginRepository.apiDelegate.value.getInstallId2()
        val authCodeCredentials = AuthCodeCredentials(
            clientId = clientId,
            redirectUri = "hey://oauth/authorization_code",
            state = state,
            codeVerifier = verifier,
            code = code,
            installId = installId,
        )
        // The cast assumes that the Response<ApiAuthResponse> from the request lambda reaches
        // onSuccess unchanged.
        apiRequest(
            request = {
                postOAuthCodeCredentials(authCodeCredentials)
            },
            onSuccess = { response ->
                @Suppress("UNCHECKED_CAST")
                processOAuthCodeSuccess(response as Response<ApiAuthResponse>)
            },
        )
    } catch (e: Throwable) {
        // Catching Throwable also routes the error() validation failures here, so the UI always
        // hears about a bad redirect.
        ClogLogger.e(scope, e, "OAuth core response error")
        onFailure(e)
    }
}
