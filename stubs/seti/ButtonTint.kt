// Stand-in for the Seti component library (not served): a button's tint.
package button

import androidx.compose.ui.graphics.Color

data class ButtonTint(val color: Color)
