/*
 * Gets the current box from setAsideViewModel and pre-caches URLs on each update while the view
 * lives.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

private suspend fun InboxFragment.observePreCacheUrls3() {
    // If either lookup yields null, nothing is observed.
    val setAsiteBox = setAsideViewModel.value.getOrFetchCurrentBox()
    setAsiteBox?.let { box ->
        setAsideViewModel.value.observeBox(box)?.let { setAsideBox ->
            setAsideBox.observe(viewLifecycleOwner) { preCacheUrls(it) }
        }
    }
}
