/*
 * View helpers that set top and bottom margins given in dp, convert dp to pixels with the system
 * display density, and hide a view while it keeps its space.
 */
package app.util

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

fun View.setVerticalMarginsDp(
    top: Int? = null,
    bottom: Int? = null,
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        top?.let {
            val topDp = dpToPx(it)
            params.topMargin = topDp
        }
        bottom?.let {
            val bottomDp = dpToPx(it)
            params.bottomMargin = bottomDp
        }
        // Reassigning the params makes the view lay out again with the new margins; a null
        // argument leaves that margin as it was.
        layoutParams = params
    }
}

/**
 * Truncates toward zero; at density 2.75, 10 dp gives 27 px.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun View.invisible() {
    visibility = View.INVISIBLE
}
