package com.evberio.shared.library.seti.component

import androidx.compose.ui.draw.CacheDrawScope

internal class CachedDrawLambda(
    private val dashWidth: Float,
    private val gap: Float,
    private val color: Long,
) : Function1<CacheDrawScope, Any> {
    override fun invoke(c: CacheDrawScope): Any {
        // Dash width and gap are multiplied by density before drawing.
        val dashLength = c.density * dashWidth
        val spaceLength = c.density * gap
        val width = Float.fromBits((c.a.f() shr 32).toInt())
        val height = Float.fromBits((c.a.f() and 0xFFFFFFFFL).toInt())
        // With width 100, height 50 and dash length 10, this passes 15 to qe.a_2.M.
        val count = qe.a_2.M((height + width) / dashLength)
        return c.a(DashedLineDrawer(dashLength, spaceLength, count, color))
    }
}
