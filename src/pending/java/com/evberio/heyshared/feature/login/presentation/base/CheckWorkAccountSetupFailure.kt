/*
 * Resets the authentication held by the container's AuthStore to an empty AuthResponse, then
 * reports the exception through onFailure, so the failed setup leaves no stored authentication.
 */
package com.evberio.heyshared.feature.login.presentation.base

import auth.AuthStore
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.heyshared.library.models.auth.AuthResponse
import app.di3.AppModules

internal fun LoginBaseViewModel.checkWorkAccountSetupFailure(e: Exception) {
    (AppModules.container().get(AuthStore::class, null, null) as IdentityPrefs)
        .setAuthentication(
            AuthResponse(),
        )
    onFailure(e)
}
