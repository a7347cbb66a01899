/*
 * Base class for reducers that take actions and produce Parcelable view states and one-off events.
 * State lives in a lazily created MutableStateFlow seeded from initialViewState, and events in a
 * SharedFlow; both are exposed to MviViewModel as LiveData. The view model must assign
 * viewModelScope before pushEvent or runAsync is called.
 */
package com.melvinia.common.mvi

import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import events.BoxResult as Event
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal abstract class MviReducer<A : Any, S : Parcelable, E : Any>(
    config: MviCoroutineConfig
) : DefaultLifecycleObserver {

    // Added to the view model scope's context when present
    val contextElement: CoroutineExceptionHandler? = CoroutineExceptionHandler { context, exception ->
        timber.log.Timber.e(exception, "Reducer \"%s\" threw exception: %s", viewStateKey(), exception)
        config.coroutineExceptionHandler?.handleException(context, exception)
    }

    abstract fun viewStateKey(): String
    abstract fun initialViewState(): S

    /**
     * Set by MviViewModel's init; launching before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelScope: CoroutineScope

    val mviViewStateStore: ViewStateStore by lazy {
        ViewStateStoreImpl(viewStateKey = viewStateKey())
    }

    private val appCoroutineScope = config.appCoroutineScope

    internal val stateStream: MutableStateFlow<MviViewState> by lazy {
        MutableStateFlow(MviViewState(viewState = initialViewState()))
    }

    val stateStreamLiveData: LiveData<MviViewState> by lazy { stateStream.asLiveData() }

    /**
     * With no replay, events emitted while eventLiveData has no active observer are not delivered
     * later.
     */
    private val events = MutableSharedFlow<Event<Any>>(extraBufferCapacity = 1)
    internal val eventLiveData = events.asLiveData()

    // Latest view state held by the state stream
    fun currentViewState(): Parcelable =
        stateStream.replayCache.last().viewState

    /**
     * Called by MviViewModel.dispatch with the current state; since it returns nothing, observers
     * only see a new state if it reaches stateStream.
     */
    abstract fun reduce(
        action: A,
        state: S
    )

    fun pushEvent(viewEvent: E) {
        viewModelScope.launch {
            events.tryEmit(Event(viewEvent))
        }
    }

    open fun restoreViewState(viewState: Parcelable) {
        ViewStateRestorer.restore(this, viewState)
    }

    fun runAsync(action: suspend () -> Unit) {
        viewModelScope.launch {
            action.invoke()
        }
    }
}
