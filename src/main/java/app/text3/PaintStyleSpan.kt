package app.text3

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Span that switches text painting between fill and stroke. Because it is an UpdateAppearance
 * CharacterStyle, changing it needs a redraw but no new layout.
 */
class PaintStyleSpan(
    val style: DrawStyle,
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
                Fill -> style = Paint.Style.FILL
                is Stroke -> {
                    style = Paint.Style.STROKE
                    strokeWidth = paintStyle.width
                    strokeMiter = paintStyle.miter
                    // Miter, Round and Bevel map to MITER, ROUND and BEVEL. Any other join falls
                    // back to MITER, which is the Paint default.
                    strokeJoin =
                        when (paintStyle.join) {
                            StrokeJoin.Miter -> Paint.Join.MITER
                            StrokeJoin.Round -> Paint.Join.ROUND
                            StrokeJoin.Bevel -> Paint.Join.BEVEL
                            else -> Paint.Join.MITER
                        }
                    // Butt, Round and Square map to BUTT, ROUND and SQUARE. Any other cap falls
                    // back to BUTT.
                    strokeCap =
                        when (paintStyle.cap) {
                            StrokeCap.Butt -> Paint.Cap.BUTT
                            StrokeCap.Round -> Paint.Cap.ROUND
                            StrokeCap.Square -> Paint.Cap.SQUARE
                            else -> Paint.Cap.BUTT
                        }
                    // Uses the stroke's own path effect, or clears any path effect that another
                    // span set earlier on this shared paint when the stroke has none.
                    pathEffect = paintStyle.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }
}
