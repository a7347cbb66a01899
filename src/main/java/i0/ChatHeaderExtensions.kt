package i0

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import app.lambdas.BeaconColors
import app.lambdas.TaggedCallback
import app.lambdas.ToolbarColors
import app.ui2.KeyboardVisibilityListener

/** Gives a text on the support screens' toolbar the toolbar's readable text colour. */
fun TextView.applyColors(colors: BeaconColors) = setTextColor((colors as ToolbarColors).textColor)

/** Tells [callback]'s target, by its kind, when the soft keyboard opens or closes over this activity's content. */
internal fun Activity.observeActivity(callback: TaggedCallback) {
    val content = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    content.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(content, callback))
}
