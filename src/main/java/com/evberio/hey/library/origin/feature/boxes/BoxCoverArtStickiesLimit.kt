/*
 * Parameterless callback that tells the user the stickies count limit was reached, using a
 * snackbar.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.fragment.app.Fragment
import com.evberio.hey.library.resources.R
import snackbar.showSnackbar

internal class BoxCoverArtStickiesLimit(private val receiver: BoxFragment) : () -> Unit {
    override fun invoke() {
        val boxFragment: Fragment = receiver
        with(boxFragment) {
            // The ?. skips the snackbar when the fragment's view is null; the limit shown is fixed
            // at 100.
            view?.showSnackbar(
                getString(R.string.stickies_count_limit_reached, 100),
            )
        }
    }
}
