package themes

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The theme's colours that the attachment sheet reads. */
class Colors(private val sheetBackground: Color) {
    fun sheetBackground(): Color = sheetBackground
}

/** The theme's sizes of list rows that the attachment sheet reads. */
class Dimensions(private val listItemHeight: Dp, private val horizontalPadding: Dp, private val iconSpacing: Dp) {
    fun listItemHeight(): Dp = listItemHeight

    fun horizontalPadding(): Dp = horizontalPadding

    fun iconSpacing(): Dp = iconSpacing
}

/** The theme's values as composition locals, with the app's defaults. */
object ThemeProviders {
    val LocalColorsDefault = staticCompositionLocalOf { Colors(Color.White) }

    val LocalElevationsProvider = staticCompositionLocalOf { Dimensions(56.dp, 16.dp, 16.dp) }
}
