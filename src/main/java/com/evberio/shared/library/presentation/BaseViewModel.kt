package com.evberio.shared.library.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** A view model whose screen state is one [state] flow, starting at [initialState]. */
abstract class BaseViewModel<S>(initialState: S) : ViewModel() {
    val state = MutableStateFlow(initialState)
}
