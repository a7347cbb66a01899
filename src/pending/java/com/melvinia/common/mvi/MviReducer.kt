package com.melvinia.common.mvi

import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.evberio.hey.SwitchableFlow
import app.conversations.ReducerExceptionHandler
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.observer.Event

internal abstract class MviReducer(
    config: MviCoroutineConfig
) : DefaultLifecycleObserver {

    // Added to the view model scope's context when present
    val contextElement: ReducerExceptionHandler? = ReducerExceptionHandler(
        coroutineExceptionHandler = config.coroutineExceptionHandler,
        reducer = this
    )

    abstract val viewStateKey: String
    abstract val initialViewState: Parcelable

    /**
     * MviViewModel's init assigns this. pushEvent or runAsync before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelScope: CoroutineScope

    /**
     * Lazy for the same reason: viewStateKey comes from the subclass.
     */
    val mviViewStateStore: ViewStateStore by lazy {
        ViewStateStoreImpl(viewStateKey = viewStateKey)
    }

    private val appCoroutineScope = config.appCoroutineScope

    /**
     * Lazy because initialViewState is a subclass property, which is still unset while this base
     * constructor runs.
     */
    private val stateStream: MutableStateFlow<MviViewState> by lazy {
        MutableStateFlow(MviViewState(viewState = initialViewState))
    }

    val stateStreamLiveData: LiveData<MviViewState> by lazy { stateStream.asLiveData() }

    private val eventBus = EventBus<Event>(1)
    internal val eventLiveData = SwitchableFlow(eventBus.events, 6).asLiveData()

    // Latest view state held by the state stream
    fun currentViewState(): Parcelable =
        stateStream.replayCache.last().viewState

    abstract fun reduce(
        action: Any,
        viewState: Parcelable
    )

    fun pushEvent(viewEvent: Any) {
        viewModelScope.launch {
            eventBus.events.tryEmit(Event(viewEvent))
        }
    }

    /**
     * Subclasses may override this to rebuild state after process death.
     */
    open fun restoreViewState(viewState: Parcelable) {
        ViewStateRestorer.restore(this, viewState)
    }

    fun runAsync(action: suspend () -> Unit) {
        viewModelScope.launch {
            action.invoke()
        }
    }
}
