/*
 * Scales dash width and gap by density and registers a DashedLineDrawer to draw behind the
 * content.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.ui.draw.CacheDrawScope
import kotlin.math.roundToInt

internal class CachedDrawLambda(
    private val dashWidth: Float,
    private val gap: Float,
    private val color: Long,
) : Function1<CacheDrawScope, Any> {
    override fun invoke(c: CacheDrawScope): Any {
        val dashLength = c.density * dashWidth
        val spaceLength = c.density * gap
        val width = c.size.width
        val height = c.size.height
        // With width 100, height 50 and dash length 10, the count is 15.
        val count = ((height + width) / dashLength).roundToInt()
        return c.onDrawBehind(DashedLineDrawer(dashLength, spaceLength, count, color))
    }
}
