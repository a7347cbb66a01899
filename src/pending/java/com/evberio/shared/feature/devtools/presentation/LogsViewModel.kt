package com.evberio.shared.feature.devtools.presentation

import androidx.lifecycle.viewModelScope
import com.evberio.shared.library.logging.data.PublicLogRepository
import devtools.ui.UiLogsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LogsViewModel(
    private val uiState: MutableStateFlow<UiLogsState>,
    private val logRepository: PublicLogRepository
) : BaseViewModel() {

    init {
        viewModelScope.launch {
            // State mapping runs on Dispatchers.Default, off the main thread, and collectLatest
            // lets a newer log state supersede an older one.
            logRepository.observe()
                .map { UiLogsState(it) }
                .flowOn(Dispatchers.Default)
                .collectLatest { state ->
                    uiState.update { state }
                }
        }
    }

    fun onExportAll() {
        viewModelScope.launch {
            // Cancelled if the view model is cleared mid-export.
            logRepository.exportAll()
        }
    }
}
