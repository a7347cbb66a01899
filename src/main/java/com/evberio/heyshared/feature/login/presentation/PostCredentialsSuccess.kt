/*
 * Hands a successful credentials response on to the view model's onAuthResponse handling.
 */
package com.evberio.heyshared.feature.login.presentation

import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import retrofit2.Response

internal fun LoginPasswordViewModel.onPostCredentialsSuccess(response: Response<ApiAuthResponse>) {
    onAuthResponse(response)
}
