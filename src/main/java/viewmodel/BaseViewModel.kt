package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** A view model whose screen state is one value: [uiState], replaced whole by [updateState]. */
abstract class BaseViewModel<S>(initialState: S) : ViewModel() {
    val uiState = MutableStateFlow(initialState)

    fun updateState(change: S.() -> S) = uiState.update(change)
}
