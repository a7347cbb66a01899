/*
 * Turns a failed raw request into either the caller's error callback or a call to onFailure with a
 * derived cause.
 */
package com.evberio.heyshared.feature.login.presentation.base

import retrofit2.Response

internal suspend fun LoginBaseViewModel.apiRawErrorCallback(
    response: Response<Any>?,
    e: Exception?,
    onErrorHandler: (suspend (Response<Any>?, Exception?) -> Unit)?,
) {
    val message = "Response failed: ${response?.code()}"

    val reason = response?.raw()?.headers?.get("Reason")
    val reasonException = reason?.let { Exception(it) }
    val exception = e ?: Exception(message)
    // The cause is picked in this order: a "Reason" response header, then the caught exception,
    // then a status message such as "Response failed: 404". A custom handler instead gets the
    // response and exception as they came.
    val errorCause = reasonException ?: exception
    if (onErrorHandler != null) {
        onErrorHandler(response, e)
    } else {
        onFailure(errorCause)
    }


}
