/*
 * Extends TextPaint with cached style state, so a style call only reaches the platform paint when
 * the value changes. Each setter returns early on null or on a value equal to its stored field.
 * The native wrapper is created on first use and then reused. A solid color and a shader brush
 * replace each other: setting one clears the other's cached fields, so whichever was set last
 * wins.
 */
package app.ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.support.v4.media.a_2
import android.text.TextPaint
import androidx.compose.material3.k1_2
import androidx.compose.runtime.g0_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.graphics.l0_2
import androidx.compose.ui.graphics.m0_2
import androidx.compose.ui.graphics.n_2
import androidx.compose.ui.graphics.p0_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.x_2
import app.draw.FillStyle
import app.draw.PaintStyle
import app.draw.StrokeStyle
import app.geometry.Size
import compose.brush.TextDecoration
import kotlin.NoWhenBranchMatchedException

class ComposeTextPaint(flags: Int) : TextPaint(flags) {
    /**
     * Starts null and is filled by getNativePaint; other code reads it through that method so the
     * wrapper exists first.
     */
    @JvmField
    var nativePaint: androidx.compose.ui.graphics.f_2? = null

    @JvmField
    var textDecoration: TextDecoration? = null

    // 3 is SrcOver, the mode that a new native paint draws with.
    @JvmField
    var blendMode: Int = 3

    @JvmField
    var shadow: m0_2? = null

    @JvmField
    var solidColor: r_2? = null
    @JvmField
    var brush: n_2? = null
    @JvmField
    var shaderSize: Size? = null

    /**
     * Holds the shader state built for the cached brush and shaderSize. It is cleared together
     * with them whenever a solid color or a null brush is set.
     */
    @JvmField
    var shaderState: g0_2<*>? = null

    @JvmField
    var drawStyle: PaintStyle? = null

    fun getNativePaint(): androidx.compose.ui.graphics.g0_2 {
        return nativePaint ?: androidx.compose.ui.graphics.f_2(this).also { nativePaint = it }
    }

    fun setBlendMode(value: Int) {
        // blendMode must match what was last pushed to the native paint, or this early return will
        // skip a needed update.
        if (value == blendMode) return
        (getNativePaint() as androidx.compose.ui.graphics.f_2).f(value)
        blendMode = value
    }

    fun setBrush(brush: n_2?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            shaderSize = null
            shader = null
        } else {
            when (brush) {
                is p0_2 -> {
                    setSolidColor(a_2.w(alpha, brush.a))
                }

                is l0_2 -> {
                    val bShader = this.brush == brush
                    // bSize is false when no size is cached, so the first call with a specified
                    // size always builds new shader state.
                    val bSize = shaderSize?.let { Size.a(it.a, size) } == true
                    if (!bShader || !bSize) {
                        // the packed value of an unspecified size
                        if (size != 9205357640488583168L) {
                            this.brush = brush
                            shaderSize = Size(size)
                            shaderState = y_2.p(k1_2(brush, size, 3))
                        }
                    }

                    (getNativePaint() as androidx.compose.ui.graphics.f_2).j(shaderState?.value as Shader?)
                    // The shader now sets the color, so the cached solid color is dropped. A later
                    // setSolidColor with the same value is then applied instead of being skipped.
                    solidColor = null

                    FeatureList.applyAlpha(this, alpha)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Skips a repeat of the cached color and also skips the unspecified color. Otherwise it sets
     * the platform color and clears every shader field.
     */
    fun setSolidColor(color: Long) {
        // 16 is the packed value of an unspecified color
        if ((solidColor == null || !r_2.c(solidColor!!.a, color)) &&
            color != 16L
        ) {
            solidColor = r_2(color)
            setColor(x_2.y(color))
            shaderState = null
            brush = null
            shaderSize = null
            shader = null
        }
    }


    fun setDrawStyle(value: PaintStyle?) {
        if (value == null) return
        if (drawStyle != value) {
            drawStyle = value

            // FillStyle is matched by equality and StrokeStyle by type, so width, miter, join and
            // cap are all reapplied whenever a different StrokeStyle value arrives.
            if (value == FillStyle) {
                style = Paint.Style.FILL
            } else if (value is StrokeStyle) {
                val api = getNativePaint() as androidx.compose.ui.graphics.f_2
                // 1 selects the stroke painting style
                api.n(1)
                api.m(value.width)
                (api.b as Paint).setStrokeMiter(value.miter)
                api.l(value.join)
                api.k(value.cap)
                (api.b as Paint).pathEffect = null
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    fun setShadow(shadow: m0_2?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            // m0_2.d clears the shadow layer. Any other value passes c as the radius, and a zero
            // radius is raised to Float.MIN_VALUE because setShadowLayer removes the layer at
            // radius 0. For example, b = 0x3F80000040000000 gives offsets x = 1.0f and y = 2.0f.
            if (shadow == m0_2.d) {
                clearShadowLayer()
            } else {
                // the x and y offsets are packed as two floats in one long
                setShadowLayer(
                    if (shadow.c == 0.0f) Float.MIN_VALUE else shadow.c,
                    Float.fromBits((shadow.b shr 32).toInt()),
                    Float.fromBits((shadow.b and 0xffffffffL).toInt()),
                    x_2.y(shadow.a)
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            // Each flag is on only when its bit is set in textDecoration.a. For example, a = 3
            // turns on both underline and strike-through, and a = 0 turns both off.
            this.textDecoration = textDecoration
            // bit 1 marks underline, bit 2 marks line-through
            isUnderlineText = (textDecoration.a or 1) == textDecoration.a
            isStrikeThruText = (textDecoration.a or 2) == textDecoration.a
        }
    }
}
