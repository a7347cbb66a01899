/*
 * Connects the log screen to the log repository. The init block turns the repository's log stream
 * into UI states off the main thread and copies each one into the state. The action handlers
 * either change the repository's filter or launch export and clear calls.
 */
package com.evberio.shared.feature.devtools.presentation

import androidx.lifecycle.viewModelScope
import com.evberio.shared.library.logging.data.PublicLogRepository
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.model.SearchTarget
import com.evberio.shared.library.presentation.BaseViewModel
import devtools.ui.UiLogsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LogsViewModel(
    private val logRepository: PublicLogRepository
) : BaseViewModel<UiLogsState>(UiLogsState()) {

    init {
        viewModelScope.launch {
            // LogsFlowMapper collects the repository stream and is given this flow's collector to
            // emit into. flowOn runs that work on Dispatchers.Default.
            flow { logRepository.observe().collect(LogsFlowMapper(this)) }
                .flowOn(Dispatchers.Default)
                .collectLatest { uiState ->
                    state.update { uiState }
                }
        }
    }

    fun onExportAll() {
        viewModelScope.launch {
            logRepository.exportAll()
        }
    }

    /** Shows the entries of [level] and above; the level's first letter names its ClogLevel. */
    fun onLevelChange(level: UiLogsState.LogLevel) {
        // For example, Warning becomes valueOf("W"). valueOf throws IllegalArgumentException if
        // ClogLevel has no constant with that name.
        logRepository.updateFilter { it.copy(level = ClogLevel.valueOf(level.name.take(1))) }
    }

    fun onSearchChange(target: UiLogsState.SearchTarget, text: String) {
        // The two SearchTarget enums are matched by constant name, so both must keep identical
        // names.
        logRepository.updateFilter { it.copy(search = text, searchTarget = SearchTarget.valueOf(target.name)) }
    }

    fun clearLogs() {
        viewModelScope.launch { logRepository.clear() }
    }
}
