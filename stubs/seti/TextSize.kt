// Stand-in for the Seti component library (not served): a text size in sp.
package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

fun textSize(size: Double): TextUnit = size.sp
