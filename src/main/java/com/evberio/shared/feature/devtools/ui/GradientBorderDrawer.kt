/*
 * Computes an inset, pill-shaped outline from the drawing area and hands it to ShadowDrawBehind,
 * with the offset and the size packed into Long values.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * Caches the geometry of an inset rounded border and draws it behind the content.
 */
internal class GradientBorderDrawer(
    private val width: Float,
    private val inset: Float,
    private val radius: Float,
    private val brushColor: Long,
) : Function1<CacheDrawScope, Any?> {
    override fun invoke(drawScope: CacheDrawScope): Any? {
        val height = drawScope.size.height
        val two = 2f
        val width: Float = this.width
        val doubleWidth = width * two
        val inset: Float = this.inset
        val topLeft = Offset(x = inset, y = width).packedValue
        val innerWidth = drawScope.size.width - inset * two
        val innerHeight = drawScope.size.height - doubleWidth
        val size = Size(innerWidth, innerHeight).packedValue
        // The corner radius is half the inner height, and radius becomes the stroke width. For a
        // 200x40 area with width 4 and inset 8, topLeft is (8,4), the size is 184x32 and the
        // corner is 16.
        return drawScope.onDrawBehind(ShadowDrawBehind(brushColor, topLeft, size, radius, (height - doubleWidth) / two))
    }
}
