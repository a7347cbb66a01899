/*
 * Signs the user out and wipes locally held data. Success is reported as a single event on a
 * LiveData, and any error goes to the base class. Revocation of the refresh token with the server
 * is requested first. Then the stored authentication, stored data, shared authentication, HTTP and
 * image caches, boxes, the offline cache and the HTTP client's cache are cleared in order. Each
 * dependency is resolved lazily from Koin on first use.
 */
package com.evberio.hey.library.origin.feature.start

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.boxes.BoxesApi
import auth.AuthRepository
import com.evberio.hey.library.origin.feature.offline.OfflineCache
import com.evberio.heyshared.library.models.auth.AuthRevocation
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.turbo.http.TurboHttpClient
import events.BoxResult as ValueEvent
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class StartClearViewModel : BaseViewModel() {
    val repository by inject<StartClearRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val boxes by inject<BoxesApi>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val offline by inject<OfflineCache>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val authSession by inject<AuthRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Only ever set to true, and only once every clearing step has returned. This class never
     * posts false.
     */
    val result = MutableLiveData<ValueEvent<Boolean>>()

    fun invalidateAuthenticationAndCachedData() {
        viewModelScope.launch {
            try {
                // Reads the refresh token before any of the clear calls below run. If there is no
                // refresh token, revocation is skipped.
                revokeAuthentication()
                repository.clearAuthentication()
                repository.clearStoredData()
                repository.clearSharedAuthentication()
                repository.clearHttpCache()
                repository.clearImageCache()
                boxes.clearBoxes()
                offline.clearAll()
                TurboHttpClient.invalidateCache()
                result.value = ValueEvent(true)
            } catch (error: Throwable) {
                ClogLogger.e(this, error, "Error invalidating authentication and cached data")
                postThrowable(error)
            }
        }
    }

    private fun revokeAuthentication() {
        repository.sessionStore.authentication.refreshToken?.let { token ->
            val revocation = AuthRevocation(
                clientId = authSession.clientId(),
                token = token
            )
            // Revocation failures that reach onError are only logged here.
            apiRequest(
                request = { repository.api.deleteAuthentication(revocation) },
                onError = { ClogLogger.e(this, it, "Could not revoke OAuth from server") }
            )
        }
    }

    /** Opens a stored identity, still signed in: a sign-in for the start screens. */
    fun switchIdentity(identity: Identity) {
        repository.sessionStore.switchIdentity(identity)
        // Runs after the switch, so observers of signInEvents receive the new identity's
        // authentication as a sign-in.
        repository.sessionStore.signInEvents.value = repository.sessionStore.authentication
    }
}
