/*
 * Callback given a sticky that opens the stickies actions route built by the fragment's navigator,
 * putting that sticky's id in the bundle.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.core.os.bundleOf
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import app.models.Sticky

internal class BoxCoverArtStickyActions(private val receiver: BoxFragment) : (Sticky) -> Unit {
    override fun invoke(p1: Sticky) {
        val boxFragment: NativeFragment = receiver
        with(boxFragment) {
            // The key here is StickyIdArg, not the StickyId used by the tapped-sticky callback.
            navigate(
                location = navigator.buildUrl("/native/stickies/actions"),
                bundle = bundleOf("StickyIdArg" to p1.id)
            )
        }
    }
}
