package app.util

import android.graphics.Color
import androidx.annotation.ColorInt

// Weighted brightness of the color, rounded and compared against a fixed threshold.
fun isColorLight(@ColorInt color: Int): Boolean {
    val red = Color.red(color)
    val green = Color.green(color)
    // The weights add to 790, so white scores 201; pure green scores 133 and counts as dark.
    return Math.rint((Color.blue(color) * 49.0 + (green * 522.0 + red * 219.0)) / 1000.0) >= 138.0
}
