package app.text3

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.draw.FillStyle
import app.draw.PaintStyle
import app.draw.StrokeStyle

/**
 * Span that switches text painting between fill and stroke. Because it is an UpdateAppearance
 * CharacterStyle, changing it needs a redraw but no new layout.
 */
class PaintStyleSpan(
    val style: PaintStyle,
) : CharacterStyle(), UpdateAppearance {
    /**
     * A null paint is ignored.
     */
    override fun updateDrawState(paint: TextPaint?) {
        paint?.apply {
            // This has to be qualified: inside apply, a bare `style` refers to paint.style.
            when (val paintStyle = this@PaintStyleSpan.style) {
                // Fill keeps the stroke width, miter, join, cap and path effect that the paint
                // already has.
                FillStyle -> style = Paint.Style.FILL
                is StrokeStyle -> {
                    style = Paint.Style.STROKE
                    strokeWidth = paintStyle.width
                    strokeMiter = paintStyle.miter
                    // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL. Any other code falls
                    // back to MITER, which is the Paint default.
                    strokeJoin =
                        when (paintStyle.join) {
                            0 -> Paint.Join.MITER
                            1 -> Paint.Join.ROUND
                            2 -> Paint.Join.BEVEL
                            else -> Paint.Join.MITER
                        }
                    // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE. Any other code falls
                    // back to BUTT.
                    strokeCap =
                        when (paintStyle.cap) {
                            0 -> Paint.Cap.BUTT
                            1 -> Paint.Cap.ROUND
                            2 -> Paint.Cap.SQUARE
                            else -> Paint.Cap.BUTT
                        }
                    // Clears any path effect that another span set earlier on this shared paint.
                    pathEffect = null
                }
            }
        }
    }
}
