/*
 * Posts the second-factor credentials through a freshly created unauthenticated API and returns
 * the raw Retrofit response, leaving status checks to the caller.
 */
package com.evberio.heyshared.feature.login.presentation

import com.evberio.heyshared.library.models.auth.AuthTwoFactorCredentials
import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import retrofit2.Response

internal suspend fun LoginTwoFactorViewModel.postTwoFactorCredentialsRequest(
    credentials: AuthTwoFactorCredentials,
): Response<ApiAuthResponse> {
    return loginRepository.createUnauthenticatedApi().postTwoFactorCredentials(credentials)
}
