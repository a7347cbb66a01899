/*
 * Forwards a parsed result, which may be null, to onSuccess if one was given.
 */
package com.evberio.heyshared.feature.login.presentation.base

internal suspend fun LoginBaseViewModel.apiRequestSuccessCallback(
    response: Any?,
    onSuccess: (suspend (Any?) -> Unit)?,
) {
    onSuccess?.invoke(response)
}
