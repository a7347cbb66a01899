/*
 * Routes a click to the rating callbacks: kind 0 calls notHelpful, and any other kind calls
 * helpful.
 */
package app.rating

import android.view.View

class RatingClickHandler(
    val callbacks: RatingCallbacks,
    val kind: Int
): (View) -> Unit {
    override fun invoke(value: View) {
         when(kind) {
            0 -> callbacks.notHelpful(value)
            else -> callbacks.helpful(value)
        }
    }
}
