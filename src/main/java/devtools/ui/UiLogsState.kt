/*
 * Holds the log screen's state: loading and error flags, the active filter and the shown entries,
 * with defaults for an empty first screen.
 */
package devtools.ui

import app.ui.state.UiError
import app.ui.state.UiState

data class UiLogsState(
    val loading: Boolean = false,
    val error: UiError? = null,
    val filter: LogFilter = LogFilter(),
    val entries: List<LogEntry> = emptyList()
) : UiState {

    enum class LogLevel { Verbose, Debug, Info, Warning, Error }

    enum class SearchTarget { TagAndMessage, Tag, Message }
}
