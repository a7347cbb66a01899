package com.evberio.shared.library.seti.component

import app.draw.e_2

internal class DashedLineDrawer(
    private val dashWidth: Float,
    private val gap: Float,
    private val count: Int,
    private val color: Long,
) : Function1<e_2, Unit> {
    override fun invoke(drawScope: e_2) {
        // The range is inclusive, so count + 1 dashes are drawn. With count 3 they start at x = 0,
        // w, 2w and 3w.
        for (index in 0..count) {
            val x = index * dashWidth
            // Offsets are packed as two float bit patterns: x in the high word, y in the low word.
            val start = (x.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFFFFFFL)
            // The end moves x back by the low-word float of drawScope.f() and uses that same float
            // as y.
            val endX = x - Float.fromBits((drawScope.f() and 0xFFFFFFFFL).toInt())
            val endY = Float.fromBits((drawScope.f() and 0xFFFFFFFFL).toInt())
            val end = (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xFFFFFFFFL)
            e_2.k0(drawScope, color, start, end, gap, 2, 480)
        }
    }
}
