package app.rating

import android.view.View
import functions.ActionFunction

class RatingClickHandler(
    val callbacks: RatingCallbacks,
    val kind: Int
): ActionFunction {
    override fun invoke(value: View) {
         // Kind 0 means not helpful; any other value counts as helpful.
         when(kind) {
            0 -> callbacks.notHelpful(value)
            else -> callbacks.helpful(value)
        }
    }
}
