package com.evberio.shared.library.logging.data

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import android.util.Log
import app.buildconfig.AppBuildConfig
import app.result2.Success
import com.evberio.shared.library.logging.R
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.model.SearchTarget
import java.io.File
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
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
    private val database: PublicLogDatabase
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

    /** Replaces the filter of the observed logs with [change] of it. */
    fun updateFilter(change: (LogQuery) -> LogQuery) = filterState.update(change)

    /** Deletes every stored entry; the transaction lets the observers see it. */
    suspend fun clear() = withContext(Dispatchers.IO) {
        database.runInTransaction { database.openHelper.writableDatabase.execSQL("DELETE FROM log_entries") }
    }

    suspend fun exportAll() {
        withContext(Dispatchers.IO) {
            // The header line is stored directly at level V, so it is in the table before the
            // entries are read, and it is never reported to Sentry.
            insertAndTrim(
                Instant.now(), ClogLevel.V, "Log",
                "Log export: ${exportInfo.applicationId} ${exportInfo.buildType} " +
                        "${exportInfo.versionName}-${exportInfo.versionCode} (" +
                        "${exportInfo.deviceManufacturer} ${exportInfo.deviceModel}, " +
                        "Android ${exportInfo.androidSdkLevel} ${exportInfo.securityPatch})"
            )
            // The whole log, oldest first, one "> time LEVEL [tag]: message" line an entry.
            val file = File(context.cacheDir, "logs/hey-logs.txt")
            file.parentFile?.mkdirs()
            file.writeText(
                publicLogEntryDao.entries(ClogLevel.V, null, SearchTarget.TagAndMessage).joinToString("\n") { entry ->
                    LogEntryFormat.line(entry.timestamp, entry.level, entry.tag, entry.message)
                }
            )
            val uri = FileProvider.getUriForFile(context, context.packageName + ".logfileprovider", file)
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(
                Intent.createChooser(send, context.getString(R.string.log_export_chooser_title))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /** The entries of [level] and above whose [target] contains [search], again each time the table changes. */
    private fun entriesOf(level: ClogLevel, search: String?, target: SearchTarget): Flow<List<DbPublicLogEntry>> =
        database.invalidationTracker.createFlow("log_entries").map { publicLogEntryDao.entries(level, search, target) }

    /**
     * The caller supplies the timestamp, so an entry keeps its logging time even when the insert
     * runs later on a background coroutine.
     */
    suspend fun insertAndTrim(timestamp: Instant, level: ClogLevel, tag: String?, message: String) {
        val dbEntry = DbPublicLogEntry(0, timestamp, level, tag ?: "", message)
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
                // A blank search (empty or whitespace only) selects by level alone. Any other
                // search also applies the search target.
                val entries: Flow<List<DbPublicLogEntry>> =
                    if (query.search.isBlank()) entriesOf(query.level, null, SearchTarget.TagAndMessage)
                    else entriesOf(query.level, query.search, query.searchTarget)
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
