/*
 * Runs a request that returns a raw Retrofit Response through the shared ApiRequestMaker, wrapping
 * each optional caller callback with the view model's default handling. The success,
 * network-failure and error paths each go through their matching apiRaw callback. A null handler
 * therefore falls back to onNetworkFailure or onFailure and is not lost, except on success, where
 * a null onSuccess does nothing.
 */
package com.evberio.heyshared.feature.login.presentation.base

import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import retrofit2.Response
import java.io.IOException

internal suspend fun LoginBaseViewModel.launchApiRawRequest(
    request: suspend () -> Response<Any>,
    onBeforeRequest: (suspend () -> Unit)?,
    onSuccess: (suspend (Response<Any>) -> Unit)?,
    onNetworkFailure: (suspend (IOException) -> Unit)?,
    onError: (suspend (Response<Any>?, Exception?) -> Unit)?,
) {
    val apiRequestMaker = lazyApiService.value
    apiRequestMaker.apiRequestRawResponse(
        request,
        onBeforeRequest ?: ::rawDefaultBeforeRequest,
        { response ->
            apiRawSuccessCallback(response, onSuccess)
        },
        { e ->
            apiRawNetworkFailureCallback(e, onNetworkFailure)
        },
        { response, e ->
            apiRawErrorCallback(response, e, onError)
        },
    )
}
