package com.evberio.hey.library.origin.feature.settings

import com.evberio.shared.library.logging.data.PublicLogRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logmodel.LogEntry

/** The stored log lines that the logs screen shows, kept up to date from the log database. */
class SettingsLogsRepository(logs: PublicLogRepository) {
    /** The log lines at one moment, oldest first. */
    class LogStore(val entries: List<LogEntry>)

    val logStore: StateFlow<LogStore> = logs.observe()
        .map { LogStore(it.value.second) }
        .stateIn(CoroutineScope(Dispatchers.IO + SupervisorJob()), SharingStarted.Eagerly, LogStore(emptyList()))
}
