package com.evberio.hey.library.origin.feature.boxes

internal class BoxCoverArtChangeCover(private val receiver: TrixViewModel) : () -> Unit {
    /**
     * Delegates straight to the receiver, with no BoxFragment cast here.
     */
    override fun invoke() {
        receiver.onChangeCoverArt()
    }
}
