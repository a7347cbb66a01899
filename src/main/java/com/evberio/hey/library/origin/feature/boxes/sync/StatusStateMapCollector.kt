/*
 * Maps each WorkInfo list to one Result2 and emits it downstream. Any FAILED entry wins over
 * RUNNING, and anything else, including an empty list, gives Success(Unit).
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector
import app.result2.GenericError
import app.result2.Result2
import app.result2.Success
import app.result2.SyncRunningResult

internal class StatusStateMapCollector(
    private val downstream: FlowCollector<Result2>
) : FlowCollector<List<WorkInfo>> {
    override suspend fun emit(value: List<WorkInfo>) {
        val progressState = when {
            value.any { it.state == WorkInfo.State.FAILED } -> {
                // Uses the first failed entry that carries a reason code, so [FAILED without a
                // code, FAILED with network_error] gives NetworkError.
                val failureReason = value
                    .filter { it.state == WorkInfo.State.FAILED }
                    .mapNotNull { it.outputData.getString("com.evberio.hey.BOX_SYNC_FAILURE_REASON") }
                    .firstOrNull() ?: SyncFailureReason.GenericError.code

                GenericError(SyncException.fromCode(failureReason))
            }
            value.any { it.state == WorkInfo.State.RUNNING } -> SyncRunningResult
            else -> Success(Unit)
        }
        downstream.emit(progressState)
    }
}
