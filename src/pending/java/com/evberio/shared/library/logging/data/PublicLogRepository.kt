package com.evberio.shared.library.logging.data

import android.content.Context
import android.util.Log
import app.buildconfig.AppBuildConfig
import app.result2.Success
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.model.SearchTarget
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import logmodel.LogEntry
import logmodel.LogQuery

/**
 * Stores the public log and observes it. All reads and writes go through the DAO taken from the
 * given database.
 */
class PublicLogRepository(
    private val context: Context,
    private val exportInfo: AppBuildConfig,
    database: PublicLogDatabase
) {

    private val publicLogEntryDao: PublicLogEntryDao = database.publicLogEntryDao()

    /**
     * Current filter for the observed logs.
     */
    private val filterState = MutableStateFlow(
        LogQuery(
            level = ClogLevel.V,
            search = "",
            searchTarget = SearchTarget.TagAndMessage
        )
    )

    suspend fun exportAll() {
        // At level V with Default telemetry, LoggingClogger stores this header line but never
        // reports it to Sentry.
        ClogLogger.logger.log(
            ClogLevel.V, "Log", ClogTelemetry.Default,
            "Log export: ${exportInfo.applicationId} ${exportInfo.buildType} " +
                    "${exportInfo.versionName}-${exportInfo.versionCode} (" +
                    "${exportInfo.deviceManufacturer} ${exportInfo.deviceModel}, " +
                    "Android ${exportInfo.androidSdkLevel} ${exportInfo.securityPatch})",
            null
        )
        withContext(Dispatchers.IO) {
        }
    }

    /**
     * The caller supplies the timestamp, so an entry keeps its logging time even when the insert
     * runs later on a background coroutine.
     */
    suspend fun insertAndTrim(timestamp: Instant, level: ClogLevel, tag: String?, message: String) {
        val dbEntry = DbPublicLogEntry(0, timestamp, level, tag, message)
        publicLogEntryDao.insertAndDeleteOldest(dbEntry)
    }

    /**
     * Observes the log entries matching the current filter.
     */
    fun observe(): Flow<Success<Pair<LogQuery, List<LogEntry>>>> {
        // flatMapLatest cancels collection for the previous filter whenever a new query arrives,
        // so results for a stale filter stop flowing. Each emitted pair carries its query, which
        // lets consumers tell which filter the entries belong to. Upstream work runs on
        // Dispatchers.Default. Any error is logged and ends the flow without a further emission,
        // because catch emits nothing.
        return filterState
            .flatMapLatest { query ->
                val entries: Flow<List<DbPublicLogEntry>> = when {
                    // A blank search (empty or whitespace only) selects by level alone. Any other
                    // search also applies the search target.
                    query.search.isBlank() -> {
                        when (query.level) {
                            ClogLevel.V -> {
                                TODO()
                            }

                            ClogLevel.D -> {
                                TODO()
                            }

                            ClogLevel.I -> {
                                TODO()
                            }

                            ClogLevel.W -> {
                                TODO()
                            }

                            ClogLevel.E -> {
                                TODO()
                            }
                        }
                    }

                    else -> {
                        when (query.level) {
                            ClogLevel.V -> {
                                when (query.searchTarget) {
                                    SearchTarget.TagAndMessage -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyTag -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyMessage -> {
                                        TODO()
                                    }
                                }
                            }

                            ClogLevel.D -> {
                                when (query.searchTarget) {
                                    SearchTarget.TagAndMessage -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyTag -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyMessage -> {
                                        TODO()
                                    }
                                }
                            }

                            ClogLevel.I -> {
                                when (query.searchTarget) {
                                    SearchTarget.TagAndMessage -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyTag -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyMessage -> {
                                        TODO()
                                    }
                                }
                            }

                            ClogLevel.W -> {
                                when (query.searchTarget) {
                                    SearchTarget.TagAndMessage -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyTag -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyMessage -> {
                                        TODO()
                                    }
                                }
                            }

                            ClogLevel.E -> {
                                when (query.searchTarget) {
                                    SearchTarget.TagAndMessage -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyTag -> {
                                        TODO()
                                    }

                                    SearchTarget.OnlyMessage -> {
                                        TODO()
                                    }
                                }
                            }
                        }
                    }
                }
                // Each list from the database becomes a Success holding the query used to fetch
                // it.
                flow<Success<Pair<LogQuery, List<LogEntry>>>> {
                    entries.collect(LogEntryMapper(this, query))
                }
            }
            .flowOn(Dispatchers.Default) // Background thread
            .catch { error ->
                Log.e("AndroidLogRepository", "Failed to observe logs: ${error.message}", error)
            }
    }
}
