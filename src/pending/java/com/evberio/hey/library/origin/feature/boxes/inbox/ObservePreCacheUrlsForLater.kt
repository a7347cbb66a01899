package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.navigation.fragment.n_2

/**
 * Observes coverArtViewModel's current box; nothing is observed when the box or its observable is
 * null.
 */
internal suspend fun InboxFragment.observePreCacheUrlsForLater() {
    val box = coverArtViewModel.getOrFetchCurrentBox() ?: return
    coverArtViewModel.observeBox(box)?.observe(viewLifecycleOwner, n_2(4, InboxUiUpdater(this, 4)))
}
