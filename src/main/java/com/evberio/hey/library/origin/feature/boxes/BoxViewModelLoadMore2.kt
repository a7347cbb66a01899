/*
 * Shows more postings by raising the page count when the local database holds more, else fetches
 * from the network.
 */
package com.evberio.hey.library.origin.feature.boxes

import kotlinx.coroutines.flow.update

suspend fun BoxViewModel.loadMore() {
    // With no current box, returns without loading.
    val box = getOrFetchCurrentBox() ?: return

    if (hasMoreInLocalDatabase(box)) {
        boxState.pageCount.update { it + 1 }
    } else {
        loadMoreFromNetwork(box)
    }
}
