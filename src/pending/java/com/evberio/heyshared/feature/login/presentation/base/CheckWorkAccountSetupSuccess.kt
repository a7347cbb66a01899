/*
 * Resets the authentication in the container's AuthStore to an empty AuthResponse, exactly as the
 * failure path does, then invokes onSuccess.
 */
package com.evberio.heyshared.feature.login.presentation.base

import auth.AuthStore
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.Identity
import app.di3.AppModules

internal fun LoginBaseViewModel.checkWorkAccountSetupSuccess(
    identity: Identity?,
    onSuccess: () -> Unit,
) {
    (AppModules.container().get(AuthStore::class, null, null) as IdentityPrefs)
        .setAuthentication(
            AuthResponse(),
        )
    // Runs only after the reset has returned, so the callback sees the emptied authentication.
    onSuccess()
}
