package com.evberio.hey.library.origin.feature.boxes.sync

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector
import app.result2.Result2

internal class ProgressStateMapCollector(
    private val downstream: FlowCollector<Result2<Unit>>
) : FlowCollector<List<WorkInfo>> {
    override suspend fun emit(value: List<WorkInfo>) {
        // RUNNING outranks FAILED, so [RUNNING, FAILED] yields SyncRunning. A failure always maps
        // to GenericError and ignores the stored reason. ENQUEUED, BLOCKED, SUCCEEDED and
        // CANCELLED all map to Success.
        val progressState = when {
            // at least one is running, consider to be running regardless of
            // other states
            value.any { it.state == WorkInfo.State.RUNNING } -> Result2.SyncRunning

            // at least one has failed
            value.any { it.state == WorkInfo.State.FAILED } -> {
                Result2.GenericError(
                    SyncException.fromCode(SyncFailureReason.GenericError.code)
                )
            }

            // nothing running or failed
            else -> Result2.Success(Unit)
        }
        downstream.emit(progressState)
    }
}
