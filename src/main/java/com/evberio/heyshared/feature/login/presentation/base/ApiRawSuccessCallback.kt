/*
 * Passes a successful raw response to the caller's onSuccess, or ignores it when none is given.
 */
package com.evberio.heyshared.feature.login.presentation.base

import retrofit2.Response

internal suspend fun LoginBaseViewModel.apiRawSuccessCallback(
    response: Response<Any>,
    onSuccess: (suspend (Response<Any>) -> Unit)?,
) {
    onSuccess?.invoke(response)
}
