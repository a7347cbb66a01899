package com.evberio.hey.library.origin.feature.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.Identity

/** The session's changes as the main screen reacts to them. */
class SessionEvents(private val store: SessionStore) {
    /** An authentication without an access token: the server refused the session's tokens. */
    val sessionExpired: LiveData<AuthResponse> = MediatorLiveData<AuthResponse>().apply {
        addSource(store.authenticationEvents) { if (!it.hasAccessToken) value = it }
    }

    /** Another identity was switched to. */
    val identityChanged: LiveData<*> = store.switchEvents

    /** The identity came back from the server with other accounts than before. */
    val accountsChanged: LiveData<Identity> = MediatorLiveData<Identity>().apply {
        var known = store.identity
        addSource(store.identityEvents) { identity ->
            // As in MainActivityHandler's identity update: only the same identity, known before,
            // is compared by its accounts; a first or another identity is no change of accounts.
            val before = known
            if (identity != null && before != null && before.id == identity.id &&
                before.accounts.map { it.id } != identity.accounts.map { it.id }
            ) {
                value = identity
            }
            known = identity
        }
    }

    fun authResponse(): AuthResponse = store.authentication
}
