/*
 * Sends an IOException to the caller's handler when one is given, otherwise to the view model's
 * onNetworkFailure.
 */
package com.evberio.heyshared.feature.login.presentation.base

import java.io.IOException

internal suspend fun LoginBaseViewModel.apiRawNetworkFailureCallback(
    e: IOException,
    onFailureHandler: (suspend (IOException) -> Unit)?,
) {
    if (onFailureHandler != null) {
        onFailureHandler(e)
    } else {
        onNetworkFailure(e)
    }
}
