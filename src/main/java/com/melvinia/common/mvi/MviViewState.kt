/*
 * Pairs a view state with a flag telling renderers whether to draw it.
 */
package com.melvinia.common.mvi

import android.os.Parcelable

internal data class MviViewState(
    val viewState: Parcelable,
    val updateUi: Boolean = true
)
