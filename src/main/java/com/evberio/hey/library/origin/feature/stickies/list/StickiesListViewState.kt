/*
 * Holds what the stickies list screen shows, along with a flag for when the list has reached 100
 * entries.
 */
package com.evberio.hey.library.origin.feature.stickies.list

import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColor

data class StickiesListViewState(
    val stickies: List<StickyColor>,
    val coverArt: CoverArt,
    val currentStickyId: Long,
    val isLoading: Boolean,
) {
    companion object {
        val EMPTY = StickiesListViewState(emptyList(), CoverArt(), Long.MIN_VALUE, false)
    }

    /**
     * This is computed when the object is built, so every copy() recomputes it from its own
     * stickies list.
     */
    val isAtLimit: Boolean = stickies.size >= 100
}
