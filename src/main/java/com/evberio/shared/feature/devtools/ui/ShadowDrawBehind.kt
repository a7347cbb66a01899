/*
 * Strokes a rounded rectangle from packed values: the three Long fields become the color, the
 * top-left Offset and the Size, strokeWidth sets the outline width and offset sets both corner
 * radii.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class ShadowDrawBehind(
    private val startColor: Long,
    private val centerColor: Long,
    private val endColor: Long,
    private val strokeWidth: Float,
    private val offset: Float,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val stroke = Stroke(width = strokeWidth)
        val offset: Float = this.offset
        // Same value for both corner radius axes.
        val cornerRadius = CornerRadius(offset, offset)
        // Color(ULong) reads startColor as Compose's packed color, and the Stroke style draws only
        // the outline, not a fill.
        drawScope.drawRoundRect(Color(startColor.toULong()), Offset(centerColor), Size(endColor), cornerRadius, stroke)
    }
}
