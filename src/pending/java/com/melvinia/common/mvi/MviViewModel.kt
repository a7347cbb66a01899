package com.melvinia.common.mvi

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.observer.Event
import scopes.ContextCoroutineScope

internal class MviViewModel(
    private val reducer: MviReducer
) : ViewModel() {

    val stateLiveData = MediatorLiveData<MviViewState>()

    val eventLiveData = MediatorLiveData<Event>()

    init {
        // The scope must be set before anything launches on the reducer, so this comes first in
        // init.
        val defaultScope = viewModelScope
        reducer.contextElement?.let { coroutineExceptionHandler ->
            reducer.viewModelScope = ContextCoroutineScope(
                defaultScope.coroutineContext + coroutineExceptionHandler
            )
        } ?: run {
            reducer.viewModelScope = defaultScope
        }

        // Seeds the value so dispatch's non-null assertion holds before the stream first emits.
        stateLiveData.value = MviViewState(viewState = reducer.initialViewState)

        stateLiveData.addSource(
            reducer.stateStreamLiveData
        ) { mviViewState ->
            stateLiveData.value = mviViewState
        }

        eventLiveData.addSource(
            reducer.eventLiveData
        ) { viewEvent ->
            eventLiveData.value = viewEvent
        }
    }

    /**
     * Reduces against the last value mirrored into stateLiveData.
     */
    fun dispatch(action: Any) {
        reducer.reduce(
            action = action,
            viewState = stateLiveData.value?.viewState!!
        )
    }

    fun restoreState(savedInstanceState: Bundle) {
        // Null means nothing was saved, and the current state is kept.
        reducer.mviViewStateStore.restore(savedInstanceState = savedInstanceState)?.let { viewState ->
            reducer.restoreViewState(viewState = viewState)
        }
    }

    fun saveState(outState: Bundle) {
        // Reads the reducer's stream, not stateLiveData.
        reducer.mviViewStateStore.save(
            viewState = reducer.currentViewState(),
            outState = outState
        )
    }
}
