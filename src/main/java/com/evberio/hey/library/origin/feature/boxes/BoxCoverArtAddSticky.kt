/*
 * Parameterless callback that opens the stickies edit route built by the fragment's navigator,
 * passing no bundle and therefore no sticky id.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.natives.NativeFragment

internal class BoxCoverArtAddSticky(private val receiver: BoxFragment) : () -> Unit {
    override fun invoke() {
        val boxFragment: NativeFragment = receiver
        boxFragment.navigate(boxFragment.navigator.buildUrl("/native/stickies/edit"))
    }
}
