// Stand-in for the Seti component library (not served): a list row's background.
package listitem

import androidx.compose.ui.graphics.Color

data class ListItemBackground(val color: Color)
