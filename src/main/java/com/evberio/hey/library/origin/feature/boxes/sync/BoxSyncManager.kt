package com.evberio.hey.library.origin.feature.boxes.sync

import android.os.Build
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import app.model.Box
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import androidx.work.WorkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class BoxSyncManager(val workManager: WorkManager) {
    val syncEvents = MutableSharedFlow<Any>(extraBufferCapacity = 6)

    init {
        val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        // Every value emitted on syncEvents enqueues a one-off sync with the default arguments:
        // the current identity, no specific box, no forced full sync. The collector subscribes
        // before the constructor returns, so a sync asked for right away is not dropped.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { syncEvents.collect { enqueueOneOffSync() } }
    }

    private val syncWork get() = workManager.getWorkInfosByTagFlow("com.evberio.hey.BOX_SYNC_TAG").filter { it.isNotEmpty() }

    /** Whether a box sync is running. */
    val progress: Flow<Boolean> = syncWork.map { infos -> infos.any { it.state == WorkInfo.State.RUNNING } }

    /** Each failed box sync, with the reason that its work gave. */
    val errors: Flow<SyncException> = syncWork.mapNotNull { infos ->
        infos.lastOrNull { it.state == WorkInfo.State.FAILED }
            ?.let { SyncException.fromCode(it.outputData.getString("com.evberio.hey.BOX_SYNC_FAILURE_REASON").orEmpty()) }
    }

    /** Asks for a sync of the current identity's boxes. */
    fun sync() {
        syncEvents.tryEmit(Unit)
    }

    /** Every box sync fetches the clearances first, so a clearances update asks for one too. */
    fun syncClearances() = sync()

    fun enqueueOneOffSync(
        identity: Scope = GlobalContext.get().get(named("currentIdentity")),
        box: Box? = null,
        forceFullSync: Boolean = false
    ) {
        // Null when no box is given, which later makes the request carry every box kind tag.
        val boxTag = box?.let { BoxKindTagResolver.fromKind(it.kind) }

        ClogLogger.log(
            ClogLevel.D,
            "Sync",
            ClogTelemetry.Default,
            "Enqueueing a one-off sync work",
            null
        )

        val request = OneTimeWorkRequest.Builder(BoxSyncWorker::class.java)
        request.addTag("com.evberio.hey.BOX_SYNC_TAG")

        // Pairs are key to value. The box id is null when syncing all boxes.
        listOf(
            "BoxSyncWorkerScopeIdKey" to identity.id,
            "BoxSyncWorkerBoxIdKey" to box?.id,
            "BoxSyncWorkerForceFullSyncIdKey" to forceFullSync
        ).let {
            val builder = Data.Builder()
            it.forEach { pair -> builder.put(pair.first, pair.second) }
            // The built data becomes the input of the request's work spec
            request.setInputData(builder.build())
        }

        // Expedited work, falling back to regular work when out of quota
        if (Build.VERSION.SDK_INT >= 31) {
            request.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }

        // A request for all boxes is tagged with every kind tag, so a lookup by any single kind
        // tag also finds it.
        boxTag?.let {
            request.addTag(boxTag.tag)
        } ?: BoxKindTag.all.forEach {
            request.addTag(it.tag)
        }

        val workRequest = request.build()

        val uniqueWorkName = "com.evberio.hey.BOX_SYNC-${identity.id}"

        // One chain per identity scope. APPEND_OR_REPLACE queues this request behind pending syncs
        // of the same identity, and starts a new chain if the previous one failed or was
        // cancelled.
        val continuation = WorkContinuationImpl(workManager as WorkManagerImpl, uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, listOf(workRequest))

        continuation.enqueue()
    }
}
