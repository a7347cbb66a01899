package com.evberio.hey.library.origin.compose.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2
import com.google.android.material.composethemeadapter.MdcTheme

internal class HeyThemeContent(
  private val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Skip to the group end when nothing changed and the composer is allowed to skip
    if ((changed and 0b1011) != 0b0010 || !(composer as n_2).B()) {
      // Hosts the content inside MdcTheme. The numeric arguments are fixed flags passed through
      // unchanged.
      MdcTheme(null, true, true, true, false, false, content, composer, 3504, 49)
    } else {
      (composer as n_2).P()
    }
  }
}
