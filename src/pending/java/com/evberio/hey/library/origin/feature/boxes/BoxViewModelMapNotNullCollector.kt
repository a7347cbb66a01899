package com.evberio.hey.library.origin.feature.boxes

import boxdata.Box
import kotlinx.coroutines.flow.FlowCollector

// Passes on the current box found in each emitted list; lists without one emit nothing.
class BoxViewModelMapNotNullCollector(
    val upstream: FlowCollector<Box>,
    val viewModel: BoxListMapper,
) : FlowCollector<List<*>> {

    /**
     * A null from findCurrentBox drops that list, so downstream may receive nothing at all.
     */
    override suspend fun emit(value: List<*>) {
        val result = viewModel.findCurrentBox(value)
        if (result != null) {
            upstream.emit(result)
        }
    }
}
