/*
 * Draws count + 1 parallel slanted lines, one every dashWidth pixels from x = 0, each running
 * down-left across the full height.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DashedLineDrawer(
    private val dashWidth: Float,
    private val gap: Float,
    private val count: Int,
    private val color: Long,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        for (index in 0..count) {
            val x = index * dashWidth
            val start = Offset(x, 0f)
            // The end moves x back by the height and uses that same height as y.
            val endX = x - drawScope.size.height
            val endY = drawScope.size.height
            val end = Offset(endX, endY)
            // The value named gap is passed as the stroke width; with count 15 and dashWidth 10,
            // the start points run from 0 to 150.
            drawScope.drawLine(Color(color.toULong()), start, end, gap, StrokeCap.Square)
        }
    }
}
