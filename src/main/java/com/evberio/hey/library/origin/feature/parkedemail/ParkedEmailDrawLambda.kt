package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draw modifier: kind 0 sets up the cached drawing, any other kind draws
 * the content and then the brush over it.
 */
class ParkedEmailDrawLambda(
    val brush: ParkedEmailGradientBrush,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(draw: Any?): Any? {
        when (kind) {
            0 -> {
                val cacheDrawScope = draw as CacheDrawScope
                // Kind 0 wraps a kind-1 instance that shares the same brush, so the cached setup
                // and the per-frame draw use one gradient.
                return cacheDrawScope.onDrawWithContent(
                    ParkedEmailDrawLambda(brush, 1) as ContentDrawScope.() -> Unit,
                )
            }
            else -> {
                val drawScope = draw as ContentDrawScope
                // Content is drawn first, so the brush rectangle paints over it. Reversing the
                // order would hide the brush beneath the content.
                drawScope.drawContent()
                drawScope.drawRect(brush)

                return Unit
            }
        }
    }
}
