/*
 * Parameterless callback that navigates the box fragment to the cover art settings route.
 */
package com.evberio.hey.library.origin.feature.boxes

internal class BoxCoverArtChangeCover(private val receiver: BoxFragment) : () -> Unit {
    override fun invoke() {
        receiver.navigate(receiver.navigator.buildUrl("/native/cover_art/settings"))
    }
}
