/*
 * Sends a request exception to the caller's error handler if there is one, else to onFailure.
 */
package com.evberio.heyshared.feature.login.presentation.base

internal suspend fun LoginBaseViewModel.apiRequestErrorCallback(
    e: Exception,
    onErrorHandler: (suspend (Exception) -> Unit)?,
) {
    if (onErrorHandler != null) {
        onErrorHandler(e)
    } else {
        onFailure(e)
    }
}
