/*
 * Maps the log level the user picks in the UI to the logging library's level. It writes that level
 * into the repository's shared filter state and keeps the query and target already set there.
 */
package com.evberio.shared.feature.devtools.ui

import com.evberio.shared.feature.devtools.model.UiLogsState
import com.evberio.shared.feature.devtools.presentation.LogsViewModel
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import kotlinx.coroutines.flow.update

private class MinLogLevelChangeHandler(
    private val viewModel: LogsViewModel,
) : (UiLogsState.LogLevel) -> Unit {
    override fun invoke(p1: UiLogsState.LogLevel) {
        // The when covers all five UI levels and maps each one to exactly one ClogLevel, so it
        // needs no else branch.
        val level = when (p1) {
            UiLogsState.LogLevel.Verbose -> ClogLevel.V
            UiLogsState.LogLevel.Debug -> ClogLevel.D
            UiLogsState.LogLevel.Info -> ClogLevel.I
            UiLogsState.LogLevel.Warning -> ClogLevel.W
            UiLogsState.LogLevel.Error -> ClogLevel.E
        }
        // update retries the copy if another writer changes the state in between, so a concurrent
        // search edit is not overwritten.
        viewModel.logRepository.filterState.update { state ->
            state.copy(level = level)
        }
    }
}
