/*
 * Calls HeyTheme again with the captured dark-theme flag, content, change bits and default bits.
 */
package com.evberio.hey.library.origin.compose.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2

internal class HeyThemeDefaultContent(
  private val darkTheme: Boolean,
  private val content: (Composer, Int) -> Unit,
  private val changed: Int,
  private val defaultBits: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, flags: Int) {
    // The flags argument is not passed on. The captured changed bits get their lowest bit set
    // before going through p_2.t.
    HeyTheme(darkTheme, content, composer, p_2.t(changed or 1), defaultBits)
  }
}
