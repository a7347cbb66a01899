/*
 * Passes each WorkInfo list to the downstream collector only when it holds at least one entry,
 * silently dropping empty lists.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressNonEmptyCollector(
    private val downstream: FlowCollector<List<WorkInfo>>
) : FlowCollector<List<WorkInfo>> {
    override suspend fun emit(value: List<WorkInfo>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
