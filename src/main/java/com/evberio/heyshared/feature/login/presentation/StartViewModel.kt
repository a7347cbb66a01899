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

    override fun onCleared() {
        (sessionStore as SessionStore).signInEvents.removeObserver(signIns)
    }
}
