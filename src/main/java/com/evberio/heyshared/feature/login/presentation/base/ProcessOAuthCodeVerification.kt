/*
 * Posts authorization-code credentials through an unauthenticated API client from loginRepository
 * and returns the raw Retrofit response for the caller to inspect.
 */
package com.evberio.heyshared.feature.login.presentation.base

import com.evberio.heyshared.library.models.auth.AuthCodeCredentials
import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import retrofit2.Response

internal suspend fun LoginBaseViewModel.postOAuthCodeCredentials(
    authCodeCredentials: AuthCodeCredentials,
): Response<ApiAuthResponse> {
    return loginRepository.createUnauthenticatedApi()
        .postAuthorizationCodeCredentials(
            authCodeCredentials,
        )
}
