/*
 * Copies each cover art value from the cover art repository into the stickies state for as long as
 * the collecting coroutine runs.
 */
package com.evberio.hey.library.origin.feature.stickies.list

import com.evberio.hey.library.origin.models.CoverArt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

suspend fun StickiesListViewModel.observeCoverArt() {
    coverArtRepository.coverArtFlow
        .onCompletion {
            // This runs on any completion, including cancellation, so the state falls back to an
            // empty CoverArt.
            mutableStickies.update { prevState ->
                prevState.copy(coverArt = CoverArt())
            }
        }.collectLatest { coverArt ->
            mutableStickies.update { prevState ->
                prevState.copy(coverArt = coverArt)
            }
        }
}
