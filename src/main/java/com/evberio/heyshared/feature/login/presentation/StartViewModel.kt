package com.evberio.heyshared.feature.login.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.identity.IdentityRepository
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthResponse
import session.IdentitySwitcher

/**
 * The start activity's state: a sign-in that happens while it runs leads to the main activity and
 * closes the start screens.
 */
class StartViewModel(
    val identityStore: IdentityRepository,
    val sessionStore: IdentitySwitcher,
    private val linkResolver: LinkResolver,
) : ViewModel() {
    val navigationEvents = MutableLiveData<String>()
    val closeEvents = MutableLiveData<Unit>()

    // observeForever hands over the last sign-in at once: only the ones after it count.
    private var started = false
    private val signIns = Observer<AuthResponse> {
        if (started) {
            navigationEvents.value = linkResolver.buildUrl("/activity/main")
            closeEvents.value = Unit
        }
    }

    init {
        (sessionStore as SessionStore).signInEvents.observeForever(signIns)
        started = true
    }

    /** Records the signed-in slot of an added account among the stored identities, as the current one. */
    fun addIdentity() {
        val store = sessionStore as SessionStore
        val id = store.koinScope.id.toInt()
        // A repeated slot throws before the list is written, so it is never added twice.
        require(id !in identityStore.identityScopeIds) { "Identity Account ID already exists" }
        store.preferences.identityScopes = identityStore.identityScopeIds + id
        store.preferences.currentIdentityScope = id
    }

    override fun onCleared() {
        (sessionStore as SessionStore).signInEvents.removeObserver(signIns)
    }
}
