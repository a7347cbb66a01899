package com.evberio.hey.library.origin.feature.parkedemail

import android.graphics.LinearGradient
import android.graphics.Shader

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.toArgb

/**
 * Linear gradient whose start point moves with the animation value. MIRROR tiling repeats the
 * colours back and forth beyond both ends.
 */
class ParkedEmailGradientBrush(
    val colors: List<Color>,
    val animation: State<Float>,
) : ShaderBrush() {

    override fun createShader(size: Size): Shader {
        // The start is the size scaled by the animated value, and the end is the start plus the
        // size. For example, 200x100 at 0.5 runs from (100,50) to (300,150).
        val offsetX = size.width * animation.value
        val offsetY = size.height * animation.value
        val list = colors
        // No colour stops are passed, so fewer than two colours throws.
        if (list.size < 2) {
            throw IllegalArgumentException("colors must have length of at least 2 if colorStops is omitted.")
        }
        val startX = offsetX
        val startY = offsetY
        val endX = size.width + offsetX
        val endY = size.height + offsetY
        val argbColors = IntArray(list.size) { index -> list[index].toArgb() }
        val tileMode = Shader.TileMode.MIRROR
        return LinearGradient(startX, startY, endX, endY, argbColors, null, tileMode)
    }
}
