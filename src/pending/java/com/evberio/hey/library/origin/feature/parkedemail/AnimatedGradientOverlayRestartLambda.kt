/*
 * Holds the arguments of one AnimatedGradientOverlay call, so that invoking it with a Composer
 * runs that call again with the same values.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class AnimatedGradientOverlayRestartLambda(
    private val modifier: Modifier,
    private val gradientColors: List<Color>,
    private val durationMillis: Int,
    private val content: @Composable () -> Unit,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The incoming p2 is ignored; changed gets bit 0x01 set and goes through
        // updateChangedFlags, while default is passed on as it is.
        AnimatedGradientOverlay(
            modifier, gradientColors, durationMillis, content, p1,
            updateChangedFlags(changed or 0x01),
            default
        )
    }
}
