package com.evberio.shared.feature.devtools.ui

/**
 * Caches the geometry of an inset rounded border and draws it behind the content.
 */
internal class GradientBorderDrawer(
    private val width: Float,
    private val inset: Float,
    private val radius: Float,
    private val brushColor: Long,
) : Function1<androidx.compose.ui.draw.c_2, Any?> {
    override fun invoke(drawScope: androidx.compose.ui.draw.c_2): Any? {
        // Height is the low 32 bits of the packed size, and width is the high 32 bits.
        val height = Float.fromBits((drawScope.a.f() and 0xffffffffL).toInt())
        val two = 2f
        val width: Float = this.width
        val doubleWidth = width * two
        val inset: Float = this.inset
        // Offset(x = inset, y = width) packed into a long.
        val topLeft = (inset.toRawBits().toLong() shl 32) or (width.toRawBits().toLong() and 0xffffffffL)
        val innerWidth = Float.fromBits((drawScope.a.f() shr 32).toInt()) - inset * two
        val innerHeight = Float.fromBits((drawScope.a.f() and 0xffffffffL).toInt()) - doubleWidth
        val size = (innerWidth.toRawBits().toLong() shl 32) or (innerHeight.toRawBits().toLong() and 0xffffffffL)
        // Example: with size 100×40, width 2 and inset 4, topLeft is (4, 2), size is 92×36, and
        // offset is (40 − 4) / 2 = 18. The corner radius is half the inner height, so the ends are
        // fully round.
        return drawScope.a(ShadowDrawBehind(brushColor, topLeft, size, radius, (height - doubleWidth) / two))
    }
}
