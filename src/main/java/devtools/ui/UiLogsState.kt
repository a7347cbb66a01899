package devtools.ui

class UiLogsState {

    /**
     * Ordered from least to most severe, so ordinal comparisons follow severity.
     */
    enum class LogLevel { Verbose, Debug, Info, Warning, Error }

    enum class SearchTarget { TagAndMessage, Tag, Message }
}
