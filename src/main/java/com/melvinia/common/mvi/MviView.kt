package com.melvinia.common.mvi

import android.os.Parcelable

/** A screen or part of one that shows a reducer's state and reacts to its one-off events. */
interface MviView {
    fun render(state: Parcelable)

    fun reactTo(event: Any)
}
