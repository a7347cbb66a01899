/*
 * UI state with an all-defaults flag, a loading flag and an optional error.
 */
package devtools.ui

import app.ui.state.UiError
import app.ui.state.UiState

internal data class UiMinimizedState(
    val areAllDefault: Boolean,
    val loading: Boolean,
    val error: UiError?
) : UiState
