/*
 * Gets the current box from prefsViewModel and calls preCacheUrls on each emitted value during the
 * view lifecycle.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

private suspend fun InboxFragment.observePreCacheUrls4() {
    // A null box or null observable skips observing altogether.
    val boxScreeningBox = prefsViewModel.value.getOrFetchCurrentBox()
    boxScreeningBox?.let { box ->
        prefsViewModel.value.observeBox(box)?.let { boxScreeningBox ->
            boxScreeningBox.observe(viewLifecycleOwner) { preCacheUrls(it) }
        }
    }
}
