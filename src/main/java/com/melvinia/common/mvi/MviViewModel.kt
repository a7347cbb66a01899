/*
 * Android ViewModel that hosts one reducer, hands it a coroutine scope, and relays its state and
 * event LiveData through mediators. Actions go through dispatch, and saved instance state goes
 * through the reducer's ViewStateStore.
 */
package com.melvinia.common.mvi

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.os.Parcelable
import events.BoxResult as Event
import kotlinx.coroutines.CoroutineScope

internal class MviViewModel(
    private val reducer: MviReducer<*, *, *>
) : ViewModel() {

    val stateLiveData = MediatorLiveData<MviViewState>()

    val eventLiveData = MediatorLiveData<Event<Any>>()

    init {
        // The derived scope keeps this Job, so its coroutines are still cancelled when the
        // ViewModel is cleared.
        val defaultScope = viewModelScope
        reducer.contextElement?.let { coroutineExceptionHandler ->
            reducer.viewModelScope = CoroutineScope(
                defaultScope.coroutineContext + coroutineExceptionHandler
            )
        } ?: run {
            reducer.viewModelScope = defaultScope
        }

        // This seed is what dispatch reads until the mediator becomes active and relays the
        // reducer's stream.
        stateLiveData.value = MviViewState(viewState = reducer.initialViewState())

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
     * The unchecked cast means an action of the wrong type fails with ClassCastException inside
     * the reducer's reduce.
     */
    fun dispatch(action: Any) {
        @Suppress("UNCHECKED_CAST")
        (reducer as MviReducer<Any, Parcelable, Any>).reduce(
            action = action,
            state = stateLiveData.value?.viewState!!
        )
    }

    fun restoreState(savedInstanceState: Bundle) {
        // Only a non-null restored state is handed to the reducer.
        reducer.mviViewStateStore.restore(savedInstanceState = savedInstanceState)?.let { viewState ->
            reducer.restoreViewState(viewState = viewState)
        }
    }

    fun saveState(outState: Bundle) {
        // Saves the reducer's stream value, not stateLiveData.
        reducer.mviViewStateStore.save(
            viewState = reducer.currentViewState(),
            outState = outState
        )
    }
}
