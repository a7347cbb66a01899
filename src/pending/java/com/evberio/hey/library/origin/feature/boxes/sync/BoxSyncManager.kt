package com.evberio.hey.library.origin.feature.boxes.sync

import android.os.Build
import androidx.compose.foundation.lazy.layout.d1_2
import androidx.work.ExistingWorkPolicy
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import app.model.Box
import common.AppConfig
import app.log.q_2
import identities.AnimationSet
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import kotlinx.coroutines.g0_2
import kotlinx.coroutines.y_2

class BoxSyncManager(val workManager: WorkManager) {
    val syncEvents = kotlinx.coroutines.flow.h_2.b(6, null)

    init {
        val coroutineScope = y_2.c(android.support.v4.media.a_2.B(g0_2.a, y_2.e()))
        // Every value emitted on syncEvents enqueues a one-off sync with the default arguments:
        // the current identity, no specific box, no forced full sync.
        y_2.y(coroutineScope, null, null, { syncEvents.collect { enqueueOneOffSync() } }, 3)
    }

    fun enqueueOneOffSync(
        identity: AnimationSet = AppConfig.koin().a.d.a(AnimationSet::class, gi.b_2("currentIdentity"), null) as AnimationSet,
        box: Box? = null,
        forceFullSync: Boolean = false
    ) {
        // Null when no box is given, which later makes the request carry every box kind tag.
        val boxTag = box?.let { BoxKindTag.fromKind(it.kind) }

        ClogLogger.logger.log(
            ClogLevel.D,
            "Sync",
            ClogTelemetry.Default,
            "Enqueueing a one-off sync work",
            null
        )

        val request = d1_2(BoxSyncWorker::class.java)
        (request.d as LinkedHashSet<String>).add("com.evberio.hey.BOX_SYNC_TAG")

        // Pairs are key to value. The box id is null when syncing all boxes.
        listOf(
            "BoxSyncWorkerScopeIdKey" to identity.scopeId,
            "BoxSyncWorkerBoxIdKey" to box?.id,
            "BoxSyncWorkerForceFullSyncIdKey" to forceFullSync
        ).let {
            val builder = androidx.work.f_2()
            it.forEach { pair -> builder.b(pair.second, pair.first) }
            // The built data becomes the input of the request's work spec
            (request.c as q_2).e = builder.a()
        }

        // Expedited work, falling back to regular work when out of quota
        if (Build.VERSION.SDK_INT >= 31) {
            (request.c as q_2).q = true
            (request.c as q_2).r = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        }

        // A request for all boxes is tagged with every kind tag, so a lookup by any single kind
        // tag also finds it.
        boxTag?.let {
            (request.d as LinkedHashSet<String>).add(boxTag.tag)
        } ?: BoxKindTag.all.forEach {
            (request.d as LinkedHashSet<String>).add(it.tag)
        }

        val workRequest = request.k()

        val uniqueWorkName = "com.evberio.hey.BOX_SYNC-${identity.scopeId}"

        // One chain per identity scope. APPEND_OR_REPLACE queues this request behind pending syncs
        // of the same identity, and starts a new chain if the previous one failed or was
        // cancelled.
        val continuation = WorkContinuationImpl(workManager as WorkManagerImpl, uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, listOf(workRequest))

        continuation.enqueue()
    }
}
