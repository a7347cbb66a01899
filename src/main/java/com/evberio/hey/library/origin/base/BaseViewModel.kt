/*
 * Base ViewModel that lazily pulls shared dependencies from Koin, runs network calls on
 * viewModelScope through ApiRequestMaker, and turns failures into one-shot events on the error
 * LiveData fields. In all three outcome callbacks of apiRequest, loading is cleared before the
 * caller's handler runs. Failures with no caller handler go to postThrowable or postIoError, which
 * also log them. undoAction posts a redirect URL to undoEvents, and handleEvent maps that into a
 * snackbar event.
 */
package com.evberio.hey.library.origin.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.feature.boxes.BoxesApi
import com.evberio.hey.library.origin.feature.main.MainRepository
import com.evberio.heyshared.library.models.auth.User
import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.NoOpLogger
import config.AppConfig
import events.BoxResult as ValueEvent
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import state.LoadingState

abstract class BaseViewModel : ViewModel(), KoinComponent {
    /**
     * Resolved from Koin on first access only; SYNCHRONIZED makes concurrent first reads share one
     * instance, and a missing binding fails at first use rather than at construction.
     */
    private val preferencesLazy: Lazy<MainRepository> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val appConfigLazy: Lazy<AppConfig> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val userLazy: Lazy<User> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    /**
     * Cached after the first read, so later reads return that same instance for the ViewModel's
     * lifetime.
     */
    val user: User get() = userLazy.value

    private val requestHelperLazy: Lazy<ApiRequestMaker> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    val errorLiveData: MutableLiveData<ValueEvent<Throwable>> = MutableLiveData()
    val ioErrorLiveData: MutableLiveData<ValueEvent<IOException>> = MutableLiveData()

    private val undoLiveData: MutableLiveData<ValueEvent<String>> = MutableLiveData()
    /**
     * Same object as undoLiveData, so both names refer to one stream, and that stream also feeds
     * handleEvent.
     */
    val undoEvents: MutableLiveData<ValueEvent<String>> = undoLiveData

    /** What the activity shows: an undone action's notice (from [undoEvents]). */
    val handleEvent: LiveData<Event> = MediatorLiveData<Event>().apply {
        // Only content that getContentIfNotHandled returns as non-null is forwarded; a null leaves
        // handleEvent's value unchanged. The mediator runs only while handleEvent has an active
        // observer.
        addSource(undoEvents) { event ->
            event.getContentIfNotHandled()?.let { value = Event.ShowSnackbarTimeout(it) }
        }
    }

    sealed class Event {
        data class OfflineChanged(val offline: Boolean) : Event()
        data class ShowSnackbarTimeout(val noticeUrl: String) : Event()
    }

    fun <T : Any> apiRequest(
        request: suspend () -> T,
        onBeforeRequest: (suspend () -> Unit)? = null,
        onSuccess: (suspend (result: T) -> Unit)? = null,
        onNetworkFailure: (suspend (e: IOException) -> Unit)? = null,
        onError: (suspend (e: Exception) -> Unit)? = null
    ) {
        // The request runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            requestHelperLazy.value.apiRequest(
                request = request,
                before = onBeforeRequest ?: {},
                onSuccess = { result ->
                    setLoading(false)
                    onSuccess?.invoke(result)
                },
                onIOException = { e ->
                    setLoading(false)
                    onNetworkFailure?.invoke(e) ?: postIoError(e)
                },
                onError = { e ->
                    setLoading(false)
                    onError?.invoke(e) ?: postThrowable(e)
                }
            )
        }
    }

    fun postThrowable(throwable: Throwable) {
        // Assigning value directly requires the main thread.
        errorLiveData.value = ValueEvent(throwable)
        val logger = ClogLogger.logger
        // Skips building the log call when no real logger is installed.
        if (logger !is NoOpLogger) {
            logger.log(ClogLevel.E, javaClass.simpleName, ClogTelemetry.Default, throwable.toString(), throwable)
        }
    }

    fun postIoError(ioException: IOException) {
        ioErrorLiveData.value = ValueEvent(ioException)
        val logger = ClogLogger.logger
        if (logger !is NoOpLogger) {
            logger.log(ClogLevel.E, javaClass.simpleName, ClogTelemetry.Default, ioException.toString(), ioException)
        }
    }

    fun setLoading(loading: Boolean) {
        // Writes a new LoadingState into the repository's shared authState, so anything else
        // reading that state sees the change.
        preferencesLazy.value.authState.isLoading = LoadingState(loading)
    }

    fun undoAction(undoActionUrl: String) {
        viewModelScope.launch {
            try {
                // BoxesApi is fetched from Koin on each call, not cached.
                val response = get<BoxesApi>().service().undoPost(undoActionUrl)
                // Only a redirected undo request reports the URL it ended up at
                if (response.raw().priorResponse != null) {
                    // A null networkResponse posts nothing. For example, an undo URL answered with
                    // a redirect posts the final request URL, not the one passed in.
                    val networkResponse = response.raw().networkResponse
                    if (networkResponse != null) {
                        val redirectUrl = networkResponse.request.url.toString()
                        // postValue works from any thread, but quick successive posts deliver only
                        // the last value.
                        undoLiveData.postValue(ValueEvent(redirectUrl))
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation is not reported as an error; this catch must stay
                // before the generic Exception catch, which would otherwise swallow it.
                throw e
            } catch (e: IOException) {
                postIoError(e)
            } catch (e: Exception) {
                postThrowable(e)
            }
        }
    }
}
