/*
 * Parsed-body counterpart of launchApiRawRequest: runs a request through
 * ApiRequestMaker.apiRequest and routes success, IOException and other exceptions through the
 * matching apiRequest callbacks. Unlike the raw path, the error callback gets only an exception
 * and no response.
 */
package com.evberio.heyshared.feature.login.presentation.base

import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import java.io.IOException

internal suspend fun LoginBaseViewModel.launchApiRequest(
    request: suspend () -> Any,
    onBeforeRequest: (suspend () -> Unit)?,
    onSuccess: (suspend (Any?) -> Unit)?,
    onNetworkFailure: (suspend (IOException) -> Unit)?,
    onError: (suspend (Exception) -> Unit)?,
) {
    val apiRequestMaker = lazyApiService.value
    apiRequestMaker.apiRequest(
        request,
        onBeforeRequest ?: ::defaultBeforeRequest,
        { response ->
            apiRequestSuccessCallback(response, onSuccess)
        },
        { e ->
            apiRequestNetworkFailureCallback(e, onNetworkFailure)
        },
        { e ->
            apiRequestErrorCallback(e, onError)
        },
    )
}
