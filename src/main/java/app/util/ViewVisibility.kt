package app.util

import android.os.SystemClock
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setShown(shown: Boolean) = if (shown) show() else hide()

/** A click listener that ignores a second click within half a second of the last one taken. */
fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= 500) {
            lastClick = now
            onClick(view)
        }
    }
}
