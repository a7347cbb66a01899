package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.navigation.fragment.n_2

/**
 * Observes the current box for this view's lifecycle, doing nothing when no box is available.
 */
internal suspend fun InboxFragment.observePreCacheUrlsForBox() {
    val box = viewModel.getOrFetchCurrentBox() ?: return
    viewModel.observeBox(box)?.observe(viewLifecycleOwner, n_2(4, InboxUiUpdater(this, 3)))
}
