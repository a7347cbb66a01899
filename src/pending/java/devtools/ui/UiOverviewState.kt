/*
 * UI state for a list of dialog items, with a loading flag and an optional error.
 */
package devtools.ui

import app.ui.state.UiError
import app.ui.state.UiState

internal data class UiOverviewState(
    val items: List<UiDialog>,
    val loading: Boolean,
    val error: UiError?
) : UiState
