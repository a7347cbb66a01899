package com.evberio.shared.feature.devtools.ui

/**
 * Despite their names, centerColor and endColor receive the packed topLeft and size from
 * GradientBorderDrawer, and strokeWidth receives its radius.
 */
internal class ShadowDrawBehind(
    private val startColor: Long,
    private val centerColor: Long,
    private val endColor: Long,
    private val strokeWidth: Float,
    private val offset: Float,
) : Function1<c2.e_2, Unit> {
    override fun invoke(drawScope: c2.e_2) {
        // The stroke width comes straight from strokeWidth.
        val stroke = c2.i_2(strokeWidth, 0, 0.0f, 0, 30)
        val offset: Float = this.offset
        // Same value for both corner radius axes, packed into a long.
        val cornerRadius = (offset.toRawBits().toLong() shl 32) or (offset.toRawBits().toLong() and 0xffffffffL)
        c2.e_2.S(drawScope, startColor, centerColor, endColor, cornerRadius, stroke, 0.0f, 224)
    }
}
