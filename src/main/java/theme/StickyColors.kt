package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colours of a sticky: a yellow note with dark text and blue links. */
data class StickyColors(val background: Color, val text: Color, val link: Color)

val LocalStickyColors = staticCompositionLocalOf { StickyColors(Color(0xFFFFF2A8), Color(0xFF222222), Color(0xFF1A5FB4)) }
