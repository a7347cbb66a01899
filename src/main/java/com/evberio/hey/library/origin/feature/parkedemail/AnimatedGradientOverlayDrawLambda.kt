/*
 * Paints the content first, then covers it with the brush as a rectangle, giving the content a
 * gradient tint.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush

internal class AnimatedGradientOverlayDrawLambda(private val brush: Brush) :
    (CacheDrawScope) -> DrawResult {

    override fun invoke(cds: CacheDrawScope): DrawResult {
        return cds.onDrawWithContent {
            drawContent()
            // SrcAtop keeps the brush only over pixels that drawContent has already painted.
            drawRect(brush, blendMode = BlendMode.SrcAtop)
        }
    }
}
