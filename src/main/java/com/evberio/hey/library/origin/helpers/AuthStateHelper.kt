package com.evberio.hey.library.origin.helpers

import com.evberio.heyshared.library.models.auth.Identity
import state.LoadingState

/** The signed-in state that view models change: the loading flag and the session's identity. */
class AuthStateHelper(private val sessionStore: SessionStore) {
    var isLoading = LoadingState(false)

    /** Stores the identity in the session, which saves it and publishes it on identityEvents. */
    fun updateIdentity(identity: Identity) {
        sessionStore.identity = identity
    }
}
