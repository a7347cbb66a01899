/*
 * Keeps boxes and their postings in the local database in step with a remote source. fetchBoxes
 * replaces the stored boxes and their update channels with the server's list. syncAllBoxes
 * refreshes clearances first, then either fully syncs freshly fetched boxes or incrementally syncs
 * the stored ones, with an optional priority box first. Per-box syncs and history paging run under
 * the injected mutex on the IO dispatcher, so these calls on one runner never overlap, and each
 * writes its results inside a database transaction.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import app.model.Box
import app.model.DbBoxUpdatesChannel
import app.models.Clearances
import com.evberio.hey.library.origin.feature.clearances.ClearancesDependencies
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.SyncRecordType
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import session.IdentitySwitcher
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class BoxSyncRunner(
    private val database: BoxSyncLocalSource,
    private val remote: BoxSyncRemoteSource,
    private val mutex: Mutex,
    private val userSession: IdentitySwitcher,
    private val clearancesDependencies: ClearancesDependencies
) {
    /**
     * A force flag picks a full refresh from box.url, otherwise an incremental sync from the
     * stored URL. The mutex is not reentrant, so calling this from inside another locked call on
     * the same mutex would suspend forever.
     */
    suspend fun syncBoxItems(box: Box, force: Boolean) = mutex.withLock {
        withContext(Dispatchers.IO) {
            if (force) executeFullSync(box) else executeIncrementalSync(box)
        }
    }

    suspend fun fetchBoxes(): List<Box> {
        val networkBoxes = remote.fetchBoxes()

        val boxes = networkBoxes.map {
            Box(
                id = it.id,
                kind = it.kind,
                name = it.name,
                appUrl = it.appUrl,
                url = it.url
            )
        }

        // These three writes run as separate calls with no transaction around them here, and they
        // take no mutex lock. The boxes are replaced before their channels are cleared and
        // re-inserted.
        database.deleteAndInsertBoxes(boxes)
        database.clearUpdateChannels(boxes)

        // Each network box's channels become rows tagged with that box's id, then the lists are
        // flattened. For example, boxes with 2 and 1 channels give 3 rows.
        val networkChannels = networkBoxes.map { network ->
            network.updatesChannels.map { channel ->
                DbBoxUpdatesChannel(
                    id = 0,
                    streamName = channel.streamName,
                    boxId = network.id
                )
            }
        }.flatten()

        database.upsertUpdateChannels(networkChannels)

        return boxes
    }

    suspend fun syncAllBoxes(inbox: Box? = null, force: Boolean) {
        // Clearances are fetched before any box is touched, so a failure here throws before any
        // box is synced.
        syncClearances()
        val boxes = database.loadBoxes()
        when {
            // A full sync also runs when nothing is stored yet. It syncs the freshly fetched
            // boxes, so no earlier incremental URL is needed.
            force || boxes.isEmpty() -> {
                ClogLogger.log(ClogLevel.D, "Sync", ClogTelemetry.Default, "Full sync requested", null)
                fetchBoxes().forEach { syncBoxItems(it, force = true) }
            }
            else -> {
                ClogLogger.log(
                    ClogLevel.D,
                    "Sync",
                    ClogTelemetry.Default,
                    "Incremental sync requested (priority box: ${inbox?.name})",
                    null
                )

                // The priority box goes first, then every other box
                inbox?.let { syncBoxItems(it, force = false) }

                // The filter drops the priority box by equality so it isn't synced twice. With
                // stored boxes A, B, C and priority B, the order is B, A, C. A priority box that
                // isn't stored is still synced once.
                boxes
                    .filter { it != inbox }
                    .forEach { syncBoxItems(it, force = false) }
            }
        }
    }

    suspend fun fetchMorePostingsFor(box: Box) = mutex.withLock {
        withContext(Dispatchers.IO) {
            executeFetchMorePostingsFor(box)
        }
    }

    private suspend fun executeFetchMorePostingsFor(box: Box) {
        // The historical record holds the URL of the next older page. A missing record or a null
        // URL means no older items are left, and the call returns without a network request.
        val url = database.readSyncRecord(box.id, SyncRecordType.Historical)?.syncUrl

        if (url == null) {
            ClogLogger.log(
                ClogLevel.D,
                "Sync",
                ClogTelemetry.Default,
                "No more items for ${box.name} (${box.id})",
                null
            )
            return
        }

        val currentAccountId = remote.getAccountIdForCurrentUser()
        val boxItems = remote.fetchBoxItems(url = url, accountId = currentAccountId)
        ClogLogger.log(
            ClogLevel.D,
            "Sync",
            ClogTelemetry.Default,
            "Fetching more: ${boxItems.name} (${boxItems.id}: ${boxItems.postings.size})",
            null
        )

        val postings = boxItems.postings.map { it.toPosting(box) }
        // The postings and their child records from collectAndSavePostings are saved in one
        // transaction, with the next older page's URL (none after the last page).
        database.runInTransaction {
            // The saved historical URL is replaced by boxItems.nextHistoryUrl, so the next call
            // continues from the following page.
            collectAndSavePostings(postings, PostingRelations(boxItems.postings, box))
            database.saveSyncRecord(SyncRecordType.Historical, box.id, boxItems.nextHistoryUrl)
        }
    }

    private suspend fun executeIncrementalSync(box: Box) {
        try {
            // A missing URL throws here on purpose. The catch below treats it like any other
            // non-IO error and falls back to a full sync.
            val url = database.readSyncRecord(box.id, SyncRecordType.Incremental)?.syncUrl
                ?: throw IllegalStateException("No incremental sync URL found for box ${box.name} (${box.id})")

            ClogLogger.log(
                ClogLevel.D,
                "Sync",
                ClogTelemetry.Default,
                "Executing incremental sync for box ${box.name} (${box.id}) from API url: $url",
                null
            )
            val boxUpdateChannels = remote.fetchAllBoxItemChangesByPage(box = box, url = url)
            val nextChangesUrl = boxUpdateChannels.postingChangesUrl
            database.runInTransaction {
                database.saveIncrementalChanges(boxUpdateChannels, box, nextChangesUrl)
            }
        } catch (e: Exception) {
            // Cancellation is logged and rethrown so that coroutine cancellation still propagates.
            // An IOException is logged with Withhold telemetry and rethrown without a fallback.
            // Any other error starts a full sync, and its own failure escapes this method.
            when (e) {
                is CancellationException -> {
                    val entry = ThrowableMessage("Incremental sync was cancelled", e)
                    ClogLogger.log(ClogLevel.W, "Sync", ClogTelemetry.Default, entry.text, entry.throwable)
                    throw e
                }
                is IOException -> {
                    val entry = ThrowableMessage("Incremental sync failed", e)
                    ClogLogger.log(ClogLevel.E, "Sync", ClogTelemetry.Withhold, entry.text, entry.throwable)
                    throw e
                }
                else -> {
                    ClogLogger.log(
                        ClogLevel.W,
                        "Sync",
                        ClogTelemetry.Default,
                        "Running full sync because incremental sync failed causedBy exception",
                        null
                    )
                    executeFullSync(box)
                }
            }
        }
    }

    private suspend fun executeFullSync(box: Box) {
        ClogLogger.log(
            ClogLevel.D,
            "Sync",
            ClogTelemetry.Default,
            "Executing full refresh from API for ${box.name} (${box.id})",
            null
        )

        val currentAccountId = remote.getAccountIdForCurrentUser()
        // A full sync always starts from the box's own url, whatever incremental or historical
        // records are stored.
        val boxItems = remote.fetchBoxItems(url = box.url, accountId = currentAccountId)
        ClogLogger.log(
            ClogLevel.D,
            "Sync",
            ClogTelemetry.Default,
            "Full refresh size ${boxItems.name}: ${boxItems.postings.size}",
            null
        )
        database.runInTransaction {
            database.saveFullRefresh(boxItems, box)
        }
    }

    /**
     * Child records from every posting are gathered into flat lists so that the whole graph is
     * saved in one call along with the relations.
     */
    private suspend fun collectAndSavePostings(postings: List<Posting>, relations: PostingRelations) {
        val entries = postings.flatMap { it.entries }
        val attachments = postings.flatMap { it.attachments }
        val calendarInvites = postings.flatMap { it.calendarInvites }
        val trackers = postings.flatMap { it.trackers }
        val contacts = postings.flatMap { it.contacts }
        database.savePostingObjectGraph(postings, entries, attachments, calendarInvites, trackers, contacts, relations)
    }

    private suspend fun syncClearances() {
        // The remote account id drives the fetch, but the save uses the session's current user's
        // account id, which may be null when no user is signed in.
        val currentAccountId = remote.getAccountIdForCurrentUser()
        val clearances = remote.fetchClearances(currentAccountId)

        // This requires userSession to be a SessionStore, or the cast throws ClassCastException.
        val accountId = (userSession as SessionStore).getCurrentUser()?.accountId
        clearancesDependencies.saveClearances(
            accountId,
            Clearances(
                accountId = accountId,
                count = clearances.count,
                signedStreamName = clearances.signedStreamName
            )
        )
    }

    suspend fun findBoxById(id: Long): Box? {
        // Reads only the local store and scans it one box at a time. It returns null when no box
        // has the id, and it makes no network call.
        return database.loadBoxes().find { it.id == id }
    }
}
