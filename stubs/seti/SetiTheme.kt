// Stand-in for the Seti component library (not served): the theme values the dev tools panels read.
package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

data class Colors(
    val accent: Color = Color(0xFF1E88E5),
    val muted: Color = Color(0xFF78909C),
    val background: Color = Color(0xFFFFFFFF),
    val logVerbose: Color = Color(0xFF9E9E9E),
    val logDebug: Color = Color(0xFF1565C0),
    val logInfo: Color = Color(0xFF2E7D32),
    val logWarning: Color = Color(0xFFEF6C00),
    val logError: Color = Color(0xFFC62828),
)

data class Alphas(val disabled: Float = 0.38f)

data class Dimens(
    val spacingSmall: Dp = 4.dp,
    val spacingMedium: Dp = 8.dp,
    val spacingLarge: Dp = 16.dp,
    val spacingExtraLarge: Dp = 24.dp,
    val cornerRadius: Dp = 12.dp,
)

data class Typography(val body: TextStyle = TextStyle(fontSize = 14.sp), val label: TextStyle = TextStyle(fontSize = 12.sp))

val LocalColors = staticCompositionLocalOf { Colors() }
val LocalAlphas = staticCompositionLocalOf { Alphas() }
val LocalDimens = staticCompositionLocalOf { Dimens() }
val LocalTypography = staticCompositionLocalOf { Typography() }
