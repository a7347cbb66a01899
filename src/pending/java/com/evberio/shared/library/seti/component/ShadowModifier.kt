/*
 * Builds a modifier by reading a color from colorProvider. It reuses the stored CachedDrawLambda
 * when the offsets and color are unchanged, or else builds and stores a new one, then passes it
 * with the incoming modifier to e_2.e.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import va.b_2

internal class ShadowModifier(
    private val colorProvider: b_2,
    private val offsetX: Float,
    private val offsetY: Float,
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        flags: Int,
    ): Modifier {
        val composerImpl = composer as ComposerImpl
        composerImpl.W(1_327_832_330)
        val color = colorProvider.a(composerImpl)
        // Reuses the cached draw lambda unless one of its inputs changed.
        val changed = composerImpl.c(offsetX) or composerImpl.c(offsetY) or composerImpl.e(color)
        var drawLambda = composerImpl.K()
        // A stored value equal to l_2.a also forces a new lambda.
        if (changed || drawLambda == androidx.compose.runtime.l_2.a) {
            // offsetX becomes the dash width and offsetY the gap, which DashedLineDrawer uses as
            // the stroke width.
            drawLambda = CachedDrawLambda(offsetX, offsetY, color)
            composerImpl.h0(drawLambda)
        }
        @Suppress("UNCHECKED_CAST")
        val dashedLineModifier =
            androidx.compose.ui.draw.e_2.e(modifier, drawLambda as Function1<CacheDrawScope, Any>)
        composerImpl.p(false)
        return dashedLineModifier
    }
}
