package devtools.ui

import app.ui.text.LogMessageUiState
import com.evberio.shared.feature.devtools.model.UiLogsState.LogLevel

/**
 * A single log row, holding its id, level and message.
 */
internal data class LogEntry(
    val id: Long,
    val level: LogLevel,
    val message: LogMessageUiState
)
