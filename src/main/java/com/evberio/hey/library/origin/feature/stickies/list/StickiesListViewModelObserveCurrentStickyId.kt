/*
 * Tracks the sticky id from the cover art repository's updated flow as the current sticky id in
 * the stickies state.
 */
package com.evberio.hey.library.origin.feature.stickies.list

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

suspend fun StickiesListViewModel.observeCurrentStickyId() {
    coverArtRepository.updatedFlow
        .onCompletion {
            // This resets the id to Long.MIN_VALUE whenever the flow stops, including on
            // cancellation.
            mutableStickies.update { prevState ->
                prevState.copy(currentStickyId = Long.MIN_VALUE)
            }
        }.collectLatest { stickyId ->
            mutableStickies.update { prevState ->
                prevState.copy(currentStickyId = stickyId)
            }
        }
}
