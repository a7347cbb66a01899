package com.evberio.hey.library.origin.feature.boxes.sync

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector
import app.result2.GenericError
import app.result2.Result2
import app.result2.Success
import app.result2.SyncRunningResult

internal class ProgressStateMapCollector(
    private val downstream: FlowCollector<Result2>
) : FlowCollector<List<WorkInfo>> {
    override suspend fun emit(value: List<WorkInfo>) {
        // RUNNING outranks FAILED, so [RUNNING, FAILED] yields SyncRunning. A failure always maps
        // to GenericError and ignores the stored reason. ENQUEUED, BLOCKED, SUCCEEDED and
        // CANCELLED all map to Success.
        val progressState = when {
            // at least one is running, consider to be running regardless of
            // other states
            value.any { it.state == WorkInfo.State.RUNNING } -> SyncRunningResult

            // at least one has failed
            value.any { it.state == WorkInfo.State.FAILED } -> {
                GenericError(
                    SyncException.fromCode(SyncFailureReason.GenericError.code)
                )
            }

            // nothing running or failed
            else -> Success(Unit)
        }
        downstream.emit(progressState)
    }
}
