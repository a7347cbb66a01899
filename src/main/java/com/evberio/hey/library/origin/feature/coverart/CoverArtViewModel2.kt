/*
 * Wraps CoverArtViewModel for the settings screen. coverArtState exposes its cover art flow as
 * LiveData and skips consecutive equal values, while setCoverArt writes a choice straight into its
 * prefs.
 */
package com.evberio.hey.library.origin.feature.coverart

import androidx.lifecycle.asLiveData
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.models.CoverArt
import kotlinx.coroutines.flow.distinctUntilChanged

class CoverArtViewModel2(
    val coverArtViewModel: CoverArtViewModel
) : BaseViewModel() {
    val coverArtState = coverArtViewModel.coverArtFlow
        .distinctUntilChanged { old, new -> old == new }
        .asLiveData()

    fun setCoverArt(coverArt: CoverArt) {
        val prefs = coverArtViewModel.prefs

        prefs.covertArt = coverArt
    }
}
