package extensions

import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.graphics.ColorUtils
import app.lambdas.BeaconColors
import app.lambdas.ToolbarColors

/** Gives the button the Beacon's colour, paler while it is disabled, with its text in the colour that reads on it. */
fun Button.applyButtonStyle(colors: BeaconColors) {
    val toolbar = colors as ToolbarColors
    backgroundTintList = ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(ColorUtils.setAlphaComponent(toolbar.color, 0x66), toolbar.color)
    )
    setTextColor(toolbar.textColor)
}
