/*
 * ReplacementSpan that reserves a slot in text and draws nothing. getSize copies the paint's font
 * metrics and checks them. It sets width and height, both computed as 0 here, and raises the
 * line's ascent to at least that height. It also marks the span as laid out. Until getSize has
 * run, reading width or height throws IllegalStateException.
 */
package app.text2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PlaceholderSpan : ReplacementSpan() {
    /**
     * Width of the placeholder, available once laid out.
     */
    val width: Int
        get() {
            // Width and height throw IllegalStateException until getSize has run at least once.
            if (!laidOut) {
                error("PlaceholderSpan is not laid out yet.")
            }
            return _width
        }
  lateinit var fontMetrics: Paint.FontMetricsInt
  
    /**
     * Height of the placeholder, available once laid out.
     */
    val height: Int
        get() {
            if (!laidOut) {
                error("PlaceholderSpan is not laid out yet.")
            }
            return _height
        }

    private var laidOut = false
    private var _width = 0
    private var _height = 0

    override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
    ): Int {
      // The flag is set before the metrics check, so even a getSize call that throws leaves width
      // and height readable, holding their previous values.
      laidOut = true
      
        paint.textSize
        fontMetrics = paint.fontMetricsInt
        // Rejects metrics with a non-positive line height. For example, ascent -20 with descent 5
        // passes, while ascent 5 with descent 5 throws.
        if (fontMetrics.descent <= fontMetrics.ascent) {
            throw IllegalArgumentException("Invalid fontMetrics: line height can not be negative.")
        }

        _width = ceil(0f).toInt()
        _height = ceil(0f).toInt()

        if (fm != null) {
            fm.ascent = fontMetrics.ascent
            fm.descent = fontMetrics.descent
            fm.leading = fontMetrics.leading
            // Ascent is negative upward, so this raises the line top to cover the placeholder.
            // With height 30 and ascent -20, ascent becomes -30. With the 0 height computed here,
            // it never changes.
            if (fm.ascent > -height) {
                fm.ascent = -height
            }
            // top and bottom are widened, if needed, so they still enclose the adjusted ascent and
            // the descent.
            fm.top = min(fontMetrics.top, fm.ascent)
            fm.bottom = max(fontMetrics.bottom, fm.descent)
        }

        // Goes through the getter, which cannot throw at this point because laidOut was set at the
        // start of the call.
        return width
    }

    /**
     * The span has no visible output; it only affects measurement.
     */
    override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
    ) {
    }
}
