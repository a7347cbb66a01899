/*
 * Filter settings for the log view: minimum level, search text and which fields the search covers.
 */
package devtools.ui

import textutil.rawText
import uitext.UiText
import devtools.ui.UiLogsState.LogLevel
import devtools.ui.UiLogsState.SearchTarget

data class LogFilter(
    val minLogLevel: LogLevel,
    val searchText: UiText,
    val searchTarget: SearchTarget
) {
    /**
     * Defaults to Verbose level, searching both tag and message, with blank raw text.
     */
    constructor() : this(
        minLogLevel = LogLevel.Verbose,
        searchTarget = SearchTarget.TagAndMessage,
        searchText = rawText("")
    )
}
