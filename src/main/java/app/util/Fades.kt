/*
 * Fades views in and out with each view's property animator, using the platform's short animation
 * time when no duration is given.
 */
package app.util

import android.view.View
import android.view.ViewPropertyAnimator

fun View.fadeOut(
    duration: Long? = null,
    startDelay: Long = 0L,
    goneAtEnd: Boolean = false,
    onEnd: (() -> Unit)? = null,
): ViewPropertyAnimator? {
    val animationDuration = duration ?: context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    // A gone view is not animated: null comes back and onEnd never runs.
    if (visibility == View.GONE) {
        return null
    }
    alpha = 1.0f
    val endAction = {
        if (goneAtEnd) gone() else invisible()
        onEnd?.invoke()
    }
    return animate().setStartDelay(startDelay).alpha(0.0f).setDuration(animationDuration)
        .withEndAction { endAction() }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.fadeIn(
    visible: Boolean = true,
    duration: Long? = null,
    startDelay: Long = 0L,
    offsetY: Float = 0.0f,
) {
    if (visible) {
        val animationDuration = duration ?: context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        alpha = 0.0f
        visibility = View.VISIBLE
        if (offsetY != 0.0f) {
            // The view starts offsetY lower (e.g. 20 px), and translating by -20 slides it up into
            // its layout place.
            y += offsetY
        }
        animate().alpha(1.0f).setStartDelay(startDelay).translationYBy(-offsetY).setDuration(animationDuration)
            .setListener(null)
        return
    }
    // With visible false the view is hidden at once, without a fade.
    gone()
}
