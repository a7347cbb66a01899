/*
 * Sends each stickiesViewModel count to updateParkedCards; a newer count cancels any update still
 * running.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import kotlinx.coroutines.flow.collectLatest

internal suspend fun InboxFragment.collectParkedCounts() {
    stickiesViewModel.getLoadedCountFlow().collectLatest {
        updateParkedCards(it)
    }
}
