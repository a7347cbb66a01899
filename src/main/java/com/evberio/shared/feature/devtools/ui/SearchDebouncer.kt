/*
 * Turns edits of the search text into debounced filter callbacks. A snapshot flow watches the text
 * state and waits until it has been unchanged for 300 ms. It then calls the current change
 * callback with that text and the current search target.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import devtools.ui.UiLogsState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.milliseconds

suspend fun searchDebouncer(
    searchText: MutableState<String>,
    currentOnInputChange: State<(String, UiLogsState.SearchTarget) -> Unit>,
    searchTarget: MutableState<UiLogsState.SearchTarget>,
) {
    // snapshotFlow does not complete on its own, so this function suspends until its coroutine is
    // cancelled.
    snapshotFlow { searchText.value }
        .debounce(300.milliseconds)
        .collectLatest {
            // The callback and target are read at emission time, so later replacements are used.
            // For example, typing a, ab, abc with under 300 ms between keys yields one call with
            // abc.
            currentOnInputChange.value.invoke(it, searchTarget.value)
        }
}
