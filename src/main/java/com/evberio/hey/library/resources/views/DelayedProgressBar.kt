package com.evberio.hey.library.resources.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A more user-friendly progress bar that only appears after a bit of a wait
 */
class DelayedProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    /**
     * The bar stays hidden if the view is detached within 400 ms of being attached.
     */
    private val delayMillis: Long = 400L
    private val hideRunnable = Runnable { visibility = VISIBLE }

    /**
     * Every attach hides the bar and restarts the wait.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Set the initial visibility to GONE
        visibility = GONE

        // Schedule a runnable to set the visibility to VISIBLE after delayMillis milliseconds
        postDelayed(hideRunnable, delayMillis)
    }

    /**
     * Without this, the pending runnable could still change visibility after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Remove any pending runnable when the view is detached from the window
        removeCallbacks(hideRunnable)
    }
}
