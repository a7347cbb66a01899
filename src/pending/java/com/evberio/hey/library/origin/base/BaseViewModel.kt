package com.evberio.hey.library.origin.base

import androidx.lifecycle.O_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import clog.ClogFormat
import com.evberio.hey.library.origin.feature.boxes.BoxesApi
import com.evberio.heyshared.library.network.helpers.RequestHelper
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogRegistry
import events.ValueEvent
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import java.io.IOException
import model.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import state.LoadingState

abstract class BaseViewModel : ViewModel(), KoinComponent {
    /**
     * Each dependency is resolved from Koin on first use rather than at construction, and
     * SYNCHRONIZED makes concurrent first reads resolve just once.
     */
    private val preferencesLazy: Lazy<AccountSession> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val appConfigLazy: Lazy<AppConfig> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val userLazy: Lazy<User> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    val user: User get() = userLazy.value

    private val requestHelperLazy: Lazy<RequestHelper> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    val errorLiveData: O_2<ValueEvent<Throwable>> = O_2()
    val ioErrorLiveData: O_2<ValueEvent<IOException>> = O_2()

    private val undoLiveData: O_2<ValueEvent<String>> = O_2()
    /**
     * The same object under a public name; within this class only undoAction posts to it.
     */
    val undoEvents: O_2<ValueEvent<String>> = undoLiveData

    fun apiRequest(
        request: APIRequest,
        onBeforeRequest: (suspend () -> Unit)? = null,
        onSuccess: (suspend (header: RequestHelper.Header?) -> Unit)? = null,
        onNetworkFailure: (suspend (e: IOException) -> Unit)? = null,
        onError: (suspend (e: Exception) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // The wrappers update the loading state before the caller's handler runs, and a null
            // failure handler falls back to posting on the shared error streams.
            requestHelperLazy.value.execute(
                request = request,
                onBeforeRequest = onBeforeRequest ?: {},
                onSuccess = { header ->
                    setLoading(false)
                    onSuccess?.invoke(header)
                },
                onNetworkFailure = { e ->
                    setLoading(true)
                    onNetworkFailure?.invoke(e) ?: postIoError(e)
                },
                onUnexpectedFailure = { e ->
                    setLoading(false)
                    onError?.invoke(e) ?: postThrowable(e)
                }
            )
        }
    }

    fun postThrowable(throwable: Throwable) {
        errorLiveData.i(ValueEvent(throwable))
        val logger = ClogRegistry.logger
        // Checking first skips building the tag and message when logging is off.
        if (logger.isEnabled()) {
            logger.log(ClogLevel.E, ClogFormat.tagOf(this), ClogFormat.messageOf(throwable))
        }
    }

    fun postIoError(ioException: IOException) {
        ioErrorLiveData.i(ValueEvent(ioException))
        val logger = ClogRegistry.logger
        if (logger.isEnabled()) {
            logger.log(ClogLevel.E, ClogFormat.tagOf(this), ClogFormat.messageOf(ioException))
        }
    }

    fun setLoading(loading: Boolean) {
        // Wraps the flag in a new LoadingState on every call.
        preferencesLazy.value.authState().isLoading = LoadingState(loading)
    }

    fun undoAction(undoActionUrl: String) {
        viewModelScope.launch {
            val response = get<BoxesApi>().service().undoPost(undoActionUrl)
            // Only a redirected undo request reports the URL it ended up at
            if (response.raw().priorResponse != null) {
                // OkHttp's networkResponse holds the last network hop, so its request URL is where
                // the redirect ended; it is null when the response came from the cache alone.
                val networkResponse = response.raw().networkResponse
                if (networkResponse != null) {
                    val redirectUrl = networkResponse.request.url.toString()
                    undoLiveData.l(ValueEvent(redirectUrl))
                }
            }
        }
    }
}
