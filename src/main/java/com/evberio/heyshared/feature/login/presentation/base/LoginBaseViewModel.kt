/*
 * Base state for the login screens. Requests start through apiRequest or apiRequestRawResponse,
 * which launch them in viewModelScope. Outcomes come back through onFailure, onNetworkFailure and
 * onAuthResponse, which set LiveData events. A response with tokens becomes the session's
 * authentication and is posted on its signInEvents, which StartViewModel observes to move on to
 * the main activity.
 */
package com.evberio.heyshared.feature.login.presentation.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.evberio.hey.feature.login.EmailLoginRepository
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import events.BoxResult
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

/**
 * The login screens' common state: their requests run through [ApiRequestMaker]; a granted token
 * signs the current identity in and is announced on the session's sign-in events.
 */
abstract class LoginBaseViewModel(val loginRepository: EmailLoginRepository) : ViewModel(), KoinComponent {
    /**
     * inject() resolves from Koin only on the first read of value, so a missing definition fails
     * at that point, not when the view model is built.
     */
    val lazyApiService: Lazy<ApiRequestMaker> = inject()
    @JvmField internal val lazyClientConfig: Lazy<AuthRepository> = inject()

    val errorEvents = MutableLiveData<BoxResult<Throwable>>()
    val networkErrorEvents = MutableLiveData<BoxResult<IOException>>()
    val navigationEvents = MutableLiveData<String>()

    /**
     * Setting value must happen on the main thread. LiveData keeps only the latest value, so a
     * newer failure replaces one not yet observed.
     */
    fun onFailure(e: Throwable) {
        errorEvents.value = BoxResult(e)
    }

    fun onNetworkFailure(e: IOException) {
        networkErrorEvents.value = BoxResult(e)
    }

    /** Tokens in a successful response sign the session in; anything else is a failure. */
    fun onAuthResponse(response: Response<ApiAuthResponse>) {
        // Retrofit's body() is null for a non-2xx response. A 401, for example, reports "Response
        // failed: 401" and leaves the session untouched.
        val body = response.body() ?: return onFailure(Exception("Response failed: ${response.code()}"))
        // The cast throws ClassCastException if the delegate holds another type.
        val session = loginRepository.koinDelegate.value as SessionStore
        val authentication = AuthResponse(body.accessToken, body.refreshToken).withSetCookies(response)
        // Authentication is stored before the event fires, so a listener such as StartViewModel's
        // already finds the session signed in.
        session.authentication = authentication
        // Setting value must happen on the main thread, so onAuthResponse has to be called there.
        session.signInEvents.value = authentication
    }

    /**
     * The request runs in viewModelScope, which cancels it when the view model is cleared. Every
     * callback is optional, and null ones are passed on to launchApiRequest unchanged.
     */
    fun apiRequest(
        request: suspend () -> Any,
        onBeforeRequest: (suspend () -> Unit)? = null,
        onSuccess: (suspend (Any?) -> Unit)? = null,
        onNetworkFailure: (suspend (IOException) -> Unit)? = null,
        onError: (suspend (Exception) -> Unit)? = null,
    ) {
        viewModelScope.launch { launchApiRequest(request, onBeforeRequest, onSuccess, onNetworkFailure, onError) }
    }

    /**
     * Like apiRequest, but typed on the raw Retrofit Response, so callers can read codes and
     * headers. onError receives a response and an exception, either of which may be null.
     */
    fun apiRequestRawResponse(
        request: suspend () -> Response<Any>,
        onBeforeRequest: (suspend () -> Unit)? = null,
        onSuccess: (suspend (Response<Any>) -> Unit)? = null,
        onNetworkFailure: (suspend (IOException) -> Unit)? = null,
        onError: (suspend (Response<Any>?, Exception?) -> Unit)? = null,
    ) {
        viewModelScope.launch { launchApiRawRequest(request, onBeforeRequest, onSuccess, onNetworkFailure, onError) }
    }
}
