package com.evberio.shared.feature.devtools.presentation

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import devtools.ui.LogEntry
import com.evberio.shared.feature.devtools.model.LogFilterState
import com.evberio.shared.feature.devtools.model.UiLogsState
import com.evberio.shared.feature.devtools.model.UiLogsState.SearchTarget as UiSearchTarget
import com.evberio.shared.feature.devtools.ui.LogMessageUiState
import devtools.ui.LogFilter
import com.evberio.shared.library.logging.model.LogRecord
import com.evberio.shared.library.logging.model.SearchTarget
import com.evberio.shared.library.result.LoadingOutcome
import app.result2.Outcome
import kotlinx.coroutines.flow.FlowCollector
import java.time.ZoneId

/**
 * Turns each outcome into a complete UiLogsState and forwards it to stateCollector.
 */
internal class LogsFlowMapper(
    private val stateCollector: FlowCollector<UiLogsState>,
) : FlowCollector<Outcome<Pair<LogFilter, List<LogRecord>>?>> {

    override suspend fun emit(value: Outcome<Pair<LogFilter, List<LogRecord>>?>) {
        // isRunning is true only for LoadingOutcome.
        val isLoading = value is LoadingOutcome
        val output = value.getOrNull()
        // A missing outcome value or a missing pair falls back to the default LogFilterState.
        val filter = output?.first?.let { (level, text, target) ->
            LogFilterState(
                level = with(LogLevelMapper) { level.toUiLogLevel() },
                text = text.toSearchText(),
                target = when (target) {
                    // This when expression must stay exhaustive, so a new SearchTarget value will
                    // not compile until it is mapped here.
                    SearchTarget.TagAndMessage -> UiSearchTarget.TagAndMessage
                    SearchTarget.Tag -> UiSearchTarget.Tag
                    SearchTarget.Message -> UiSearchTarget.Message
                },
            )
        } ?: LogFilterState()

        // A missing outcome value yields an empty log list.
        val logs = output?.second?.map { (id, timestamp, level, tag, message) ->
            val uiLevel = with(LogLevelMapper) { level.toUiLogLevel() }
            val colorString = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                    // The prefix holds the timestamp in the system zone, the first letter of the
                    // level name, and the tag in brackets, followed by ": ".
                    append(
                        String.format(
                            "%s %s [%s]: ",
                            LogLevelMapper.timestampFormatter.format(timestamp.atZone(ZoneId.systemDefault())),
                            level.name.take(1),
                            tag,
                        )
                    )
                }
                // The message is appended outside the withStyle block, so the span style covers
                // only the prefix.
                append(message)
            }

            LogEntry(id, uiLevel, LogMessageUiState(colorString))
        } ?: emptyList()

        stateCollector.emit(
            UiLogsState(
                isRunning = isLoading,
                filter = filter,
                logs = logs,
            )
        )
    }
}
