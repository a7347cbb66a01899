/*
 * Makes the given identity the identity prefs' current state value.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.heyshared.library.models.auth.Identity

internal suspend fun IdentityPrefsImpl.emitIdentity(identity: Identity) {
    identityState.value = identity
}
