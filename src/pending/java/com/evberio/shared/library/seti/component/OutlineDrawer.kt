/*
 * Works within the drawing size reduced by the padding. It packs a top-left offset, a remaining
 * size and a corner radius, then calls e_2.S when color is specified and e_2.f0 when border.a is
 * above zero.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.b_2
import app.draw.e_2
import g1.o0_2

internal class OutlineDrawer(
    private val padding: o0_2,
    private val cornerRadius: Float,
    private val color: Long,
    private val border: BorderStroke,
) : Function1<e_2, Unit> {
    override fun invoke(drawScope: e_2) {
        drawScope.run {
            val direction = layoutDirection
            val left = c0(b_2.e(padding, direction))
            val top = c0(padding.d())
            // Offsets and sizes are packed as two float bit patterns: x/width high, y/height low.
            val topLeftOffset = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL)

            // f() is read as a packed size with the width in the high half, and the two horizontal
            // paddings are subtracted from it.
            val width =
                Float.fromBits((f() shr 32).toInt()) -
                    c0(b_2.e(padding, layoutDirection)) -
                    c0(b_2.d(padding, layoutDirection))
            val height = Float.fromBits((f() and 0xFFFFFFFFL).toInt()) - c0(padding.d()) - c0(padding.a())
            val sizeOfRemainingSpace =
                (height.toRawBits().toLong() and 0xFFFFFFFFL) or (width.toRawBits().toLong() shl 32)

            val radiusX = c0(cornerRadius)
            // Both radii come from the same value, so each corner is a quarter circle.
            val radiusY = c0(cornerRadius)
            val cornerRadiusOffset =
                (radiusY.toRawBits().toLong() and 0xFFFFFFFFL) or (radiusX.toRawBits().toLong() shl 32)

            // 16L is the packed value of an unspecified color.
            if (color != 16L) {
                e_2.S(this, color, topLeftOffset, sizeOfRemainingSpace, cornerRadiusOffset, c2.h_2.a, 0f, 224)
            }
            if (border.a.compareTo(0f) > 0) {
                e_2.f0(
                    this,
                    border.b,
                    topLeftOffset,
                    sizeOfRemainingSpace,
                    cornerRadiusOffset,
                    c2.i_2(c0(border.a), 0, 0f, 0, 30),
                    208,
                )
            }
        }
    }
}
