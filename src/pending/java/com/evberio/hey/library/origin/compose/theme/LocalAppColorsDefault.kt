/*
 * Supplies fallback app colors, with all three slots set to the same q_2.g value.
 */
package com.evberio.hey.library.origin.compose.theme

import androidx.compose.ui.graphics.q_2

internal object LocalAppColorsDefault : () -> AppColors {
  override fun invoke(): AppColors {
    val color = q_2.g
    return AppColors(color, color, color)
  }
}
