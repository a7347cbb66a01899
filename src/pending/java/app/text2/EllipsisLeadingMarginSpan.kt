/*
 * Leading-margin span that reserves no margin width. It acts only on a layout's last line, and
 * only when that line is ellipsized. In that case it shifts the canvas right by the sum of two
 * amounts computed from the layout, the line and the paint.
 */
package app.text2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * On an ellipsized last line, moves the canvas past the ellipsis before the margin is drawn.
 */
@Suppress("UNUSED_PARAMETER")
class EllipsisLeadingMarginSpan : LeadingMarginSpan {
  

  override fun getLeadingMargin(first: Boolean): Int = 0
  
  override fun drawLeadingMargin(
    c: Canvas?, p: Paint?,
    x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
    text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?
  ) {
    // A null layout or paint ends the call without touching the canvas.
    if (layout == null) return
    p ?: return
    val line = layout.getLineForOffset(start)
    // Only the layout's final line is handled; every earlier line returns here.
    if (line != layout.lineCount - 1) return
    if (layout.getEllipsisCount(line) <= 0) return
    val partialShift = io.sentry.config.a_2.j(layout, line, p)
    val shiftRight = io.sentry.config.a_2.k(layout, line, p) + partialShift
    // A total shift of zero leaves the canvas untouched.
    if (shiftRight == 0F) return
    // This method does not restore the translation, so the shift stays in effect for drawing that
    // follows on the same canvas.
    c!!.translate(shiftRight, 0F)
  }
}
