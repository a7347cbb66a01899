package devtools.ui

import app.text.uiTextOf
import app.ui.text.UiText
import com.evberio.shared.feature.devtools.model.UiLogsState.LogLevel
import com.evberio.shared.feature.devtools.model.UiLogsState.SearchTarget

/**
 * Criteria applied to the log entries shown.
 */
internal data class LogFilter(
    val minLogLevel: LogLevel,
    val searchText: UiText,
    val searchTarget: SearchTarget
) {
    /**
     * The default uses minimum level Verbose and empty search text, searching both tag and
     * message.
     */
    constructor() : this(
        minLogLevel = LogLevel.Verbose,
        searchTarget = SearchTarget.TagAndMessage,
        searchText = uiTextOf("")
    )
}
