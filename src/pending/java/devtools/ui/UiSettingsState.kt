/*
 * UI state for a list of setting items, with a loading flag and an optional error.
 */
package devtools.ui

import app.ui.state.UiError
import app.ui.state.UiState

internal data class UiSettingsState(
    val items: List<SettingItem>,
    val loading: Boolean,
    val error: UiError?
) : UiState
