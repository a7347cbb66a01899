/*
 * Fetches the current Identity through loginRepository; any exception goes to the caller.
 */
package com.evberio.heyshared.feature.login.presentation.base

import com.evberio.heyshared.library.models.auth.Identity

internal suspend fun LoginBaseViewModel.checkWorkAccountSetupIdentity(): Identity {
    return loginRepository.fetchIdentity()
}
