/*
 * Callback given a sticky that opens the stickies edit route with that sticky's id in the bundle.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.core.os.bundleOf
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import app.models.Sticky

internal class BoxCoverArtStickyTapped(private val receiver: BoxFragment) : (Sticky) -> Unit {
    override fun invoke(p1: Sticky) {
        val boxFragment: NativeFragment = receiver
        with(boxFragment) {
            // This is the same route the add-sticky callback opens without a bundle; the id goes
            // under StickyId, not the StickyIdArg key.
            navigate(
                location = navigator.buildUrl("/native/stickies/edit"),
                bundle = bundleOf("StickyId" to p1.id)
            )
        }
    }
}
