/*
 * Collects the sync factory's event stream through a SyncStateCollector created with argument 0.
 * Because collect suspends, run only returns once that flow completes.
 */
package com.evberio.hey.library.origin.feature.boxes

import app.result2.Success

internal open class ObserveSyncManagerErrorsTask(
    private val viewModel: BoxViewModel,
) {
    open suspend fun run() {
        // Starts with a Success before the sync events
        kotlinx.coroutines.flow.k_2(kotlinx.coroutines.flow.d0_2(viewModel.syncFactory.syncEvents)) {
            emit(Success<Any>(Unit))
        }.collect(SyncStateCollector(viewModel, 0))
    }
}
