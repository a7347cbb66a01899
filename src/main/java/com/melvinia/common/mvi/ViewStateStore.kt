package com.melvinia.common.mvi

import android.os.Bundle
import android.os.Parcelable

/** Keeps a reducer's view state in the saved instance state, under the reducer's key. */
interface ViewStateStore {
    fun save(viewState: Parcelable, outState: Bundle)

    fun restore(savedInstanceState: Bundle): Parcelable?
}

internal class ViewStateStoreImpl(private val viewStateKey: String) : ViewStateStore {
    override fun save(viewState: Parcelable, outState: Bundle) = outState.putParcelable(viewStateKey, viewState)

    @Suppress("DEPRECATION")
    override fun restore(savedInstanceState: Bundle): Parcelable? = savedInstanceState.getParcelable(viewStateKey)
}

/** Puts a restored view state back as the reducer's current one, without rendering it again. */
internal object ViewStateRestorer {
    fun restore(reducer: MviReducer<*, *, *>, viewState: Parcelable) {
        reducer.stateStream.value = MviViewState(viewState = viewState, updateUi = false)
    }
}

/** Makes [state] the reducer's view state, rendered by its views. */
internal fun <S : Parcelable> MviReducer<*, S, *>.reduceState(state: S) {
    stateStream.value = MviViewState(viewState = state)
}
