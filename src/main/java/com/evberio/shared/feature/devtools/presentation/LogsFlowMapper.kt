/*
 * Adapts a stream of successful log query results into logs-screen state. For each value, it first
 * turns the query into a filter, then turns every record into an entry with styled text, and
 * finally emits one UiLogsState to the wrapped collector. That state replaces the previous filter
 * and list as a whole.
 */
package com.evberio.shared.feature.devtools.presentation

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import devtools.ui.LogEntry
import devtools.ui.UiLogsState
import devtools.ui.UiLogsState.SearchTarget as UiSearchTarget
import com.evberio.shared.feature.devtools.ui.LogMessageUiState
import devtools.ui.LogFilter
import com.evberio.shared.library.logging.model.SearchTarget
import app.result2.Success
import logmodel.LogEntry as LogRecord
import logmodel.LogQuery
import textutil.rawText
import kotlinx.coroutines.flow.FlowCollector
import java.time.ZoneId

internal class LogsFlowMapper(
    private val stateCollector: FlowCollector<UiLogsState>,
) : FlowCollector<Success<Pair<LogQuery, List<LogRecord>>>> {

    override suspend fun emit(value: Success<Pair<LogQuery, List<LogRecord>>>) {
        val output = value.value
        // The destructuring is positional, so level, text and target follow the component order of
        // LogQuery.
        val filter = output.first.let { (level, text, target) ->
            LogFilter(
                minLogLevel = LogLevelMapper.toUiLogLevel(level),
                searchText = rawText(text),
                searchTarget = when (target) {
                    SearchTarget.TagAndMessage -> UiSearchTarget.TagAndMessage
                    SearchTarget.Tag -> UiSearchTarget.Tag
                    SearchTarget.Message -> UiSearchTarget.Message
                },
            )
        }

        // This is also positional: id, timestamp, level, tag and message must match the record's
        // component order.
        val logs = output.second.map { (id, timestamp, level, tag, message) ->
            val uiLevel = LogLevelMapper.toUiLogLevel(level)
            // The prefix is in normal weight and the message is appended after it unstyled; for
            // example, a level named "Error" with tag "Net" gives "<time> E [Net]: " followed by
            // the message, with the time in the device's default zone.
            val colorString = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                    append(
                        String.format(
                            "%s %s [%s]: ",
                            LogLevelMapper.timestampFormatter.format(timestamp.atZone(ZoneId.systemDefault())),
                            level.name.take(1),
                            tag,
                        )
                    )
                }
                append(message)
            }

            LogEntry(id, uiLevel, LogMessageUiState(colorString))
        }

        stateCollector.emit(
            UiLogsState(
                filter = filter,
                entries = logs,
            )
        )
    }
}
