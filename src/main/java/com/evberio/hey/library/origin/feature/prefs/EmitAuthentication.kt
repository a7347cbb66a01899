/*
 * Publishes an authentication response through the identity prefs' events, suspending while
 * emitting.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.heyshared.library.models.auth.AuthResponse

internal suspend fun IdentityPrefsImpl.emitAuthentication(response: AuthResponse) {
    events.emit(response)
}
