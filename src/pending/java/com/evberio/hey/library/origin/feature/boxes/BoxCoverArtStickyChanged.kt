package com.evberio.hey.library.origin.feature.boxes

internal class BoxCoverArtStickyChanged(private val receiver: TrixViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        val boxFragment = receiver as BoxFragment
        with((boxFragment).stickiesListLazy.value) {
            // The preference is written only when the id differs, so repeating the current sticky
            // writes nothing.
            if (coverArtRepository.prefs.currentStickyId != p1) {
                coverArtRepository.prefs.currentStickyId = p1
            }
        }
    }
}
