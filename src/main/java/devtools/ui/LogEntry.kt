/*
 * One log line: its numeric id, severity level and message UI state.
 */
package devtools.ui

import com.evberio.shared.feature.devtools.ui.LogMessageUiState
import devtools.ui.UiLogsState.LogLevel

data class LogEntry(
    val id: Long,
    val level: LogLevel,
    val message: LogMessageUiState
)
