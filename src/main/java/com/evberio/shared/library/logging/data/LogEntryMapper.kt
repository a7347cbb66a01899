/*
 * Adapts database rows into the result type observers receive: each list of rows from one query
 * becomes LogEntry values, copied field by field, wrapped in Success and sent downstream.
 */
package com.evberio.shared.library.logging.data

import app.result2.Success
import kotlinx.coroutines.flow.FlowCollector
import logmodel.LogEntry
import logmodel.LogQuery

class LogEntryMapper(
    private val downstream: FlowCollector<Success<Pair<LogQuery, List<LogEntry>>>>,
    private val query: LogQuery
) : FlowCollector<List<DbPublicLogEntry>> {
    override suspend fun emit(value: List<DbPublicLogEntry>) {
        val logEntries = value.map { entry ->
            LogEntry(
                id = entry.id,
                timestamp = entry.timestamp,
                level = entry.level,
                tag = entry.tag,
                message = entry.message
            )
        }
        // Pairing the entries with their query lets an observer tell which filter a list answers.
        downstream.emit(Success(query to logEntries))
    }
}
