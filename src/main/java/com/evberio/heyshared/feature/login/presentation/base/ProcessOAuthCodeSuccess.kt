/*
 * Hands a successful authorization-code exchange response to onAuthResponse unchanged.
 */
package com.evberio.heyshared.feature.login.presentation.base

import retrofit2.Response
import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse

internal fun LoginBaseViewModel.processOAuthCodeSuccess(
    response: Response<ApiAuthResponse>,
) {
    onAuthResponse(response)
}
