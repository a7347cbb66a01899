package com.evberio.hey.library.origin.feature.start

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.boxes.BoxesApi
import com.evberio.hey.library.origin.feature.offline.OfflineApi
import com.evberio.heyshared.library.models.auth.AuthRevocation
import com.evberio.shared.library.logging.infrastructure.Clog
import config.AuthSession
import dev.fenlario.turbo.http.TurboHttpClient
import event.ValueEvent
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class StartClearViewModel : BaseViewModel() {
    val repository by inject<StartClearRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val boxes by inject<BoxesApi>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val offline by inject<OfflineApi>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val authSession by inject<AuthSession>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val result = MutableLiveData<ValueEvent<Boolean>>()

    fun invalidateAuthenticationAndCachedData() {
        viewModelScope.launch {
            try {
                // Runs first because it reads the refresh token from the stored auth, which
                // clearAuthentication() below wipes.
                revokeAuthentication()
                repository.clearAuthentication()
                repository.clearStoredData()
                repository.clearSharedAuthentication()
                repository.clearHttpCache()
                repository.clearImageCache()
                boxes.clearStorage()
                offline.clear()
                TurboHttpClient.invalidateCache()
                // Set only when every step above finished without throwing. The first step that
                // throws skips the rest and goes to the catch block.
                result.value = ValueEvent(true)
            } catch (error: Throwable) {
                Clog.e(this, "Error invalidating authentication and cached data: " + Clog.describe(error))
                postThrowable(error)
            }
        }
    }

    private fun revokeAuthentication() {
        // With no refresh token there is nothing to revoke on the server, so only the local data
        // gets cleared.
        repository.authStateHelper.auth.refreshToken?.let { token ->
            val revocation = AuthRevocation(
                clientId = authSession.clientId,
                refreshToken = token
            )
            // A failed revocation is only logged here.
            apiRequest(
                getApiRequest = { repository.api.deleteAuthentication(revocation) },
                onFailure = { Clog.e(this, "Could not revoke OAuth from server") }
            )
        }
    }
}
