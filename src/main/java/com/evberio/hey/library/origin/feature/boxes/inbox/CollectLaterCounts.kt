/*
 * Sends each coverArtViewModel count to updateLaterCards; a newer count cancels any update still
 * running.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import kotlinx.coroutines.flow.collectLatest

internal suspend fun InboxFragment.collectLaterCounts() {
    coverArtViewModel.getLoadedCountFlow().collectLatest {
        updateLaterCards(it)
    }
}
