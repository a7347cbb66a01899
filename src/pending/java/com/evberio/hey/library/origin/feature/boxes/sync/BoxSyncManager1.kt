/*
 * Streams WorkManager state for work tagged with the box sync tag as SyncStatus values on
 * syncEvents, launched in the given scope. Empty work lists are skipped, a Completed or Failed
 * status prunes finished work, and repeated statuses are dropped before emission.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sync.SyncStatus

internal fun BoxSyncManager.observeSyncStatus(scope: CoroutineScope) {
    scope.launch { startObservingSyncStatus() }
}

private suspend fun BoxSyncManager.startObservingSyncStatus() {
    // Collection keeps running until the scope is cancelled.
    workManager.getWorkInfosByTagLiveData("com.evberio.hey.BOX_SYNC_TAG").asFlow()
        .filter { it.isNotEmpty() }
        .map { workInfos -> SyncStatus.from(workInfos) }
        .onEach { status ->
            // A finished sync no longer needs its work records
            if (status is SyncStatus.Completed || status is SyncStatus.Failed) workManager.pruneWork()
        }
        .distinctUntilChanged()
        .collectLatest {
            // A newer status cancels an emit still suspended here.
            syncEvents.emit(it)
        }
}
