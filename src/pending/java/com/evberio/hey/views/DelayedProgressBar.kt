/*
 * Keeps the progress bar hidden when it is attached and shows it only after 400 ms, so a load that
 * finishes sooner never flashes a spinner. Detaching cancels the pending show, and each reattach
 * starts from GONE and runs the delay again.
 */
package com.evberio.hey.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

class DelayedProgressBar : ProgressBar {

  private val delayMillis = 400L

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    visibility = defaultState
    postDelayed(showRunnable, delayMillis)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    removeCallbacks(showRunnable)
  }

  /**
   * Property initializers run during construction, so this is set before any attach can post it.
   */
  private val showRunnable = Runnable {
    visibility = View.VISIBLE
  }

  companion object {
    private const val defaultState = View.GONE
  }
}
