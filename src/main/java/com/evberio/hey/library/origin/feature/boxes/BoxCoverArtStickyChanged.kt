/*
 * Callback given a sticky id that records it as the current sticky in the cover art repository's
 * prefs.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment

internal class BoxCoverArtStickyChanged(private val receiver: BoxFragment) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        val boxFragment = receiver
        // This cast throws ClassCastException when the receiver is any BoxFragment other than an
        // InboxFragment.
        with((boxFragment as InboxFragment).stickyListViewModel) {
            // The write happens only when the id differs, so the same id twice writes once.
            if (coverArtRepository.prefs.currentStickyId != p1) {
                coverArtRepository.prefs.currentStickyId = p1
            }
        }
    }
}
