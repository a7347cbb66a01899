package messages

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A snackbar on [view] (none without a view) with the message and one action. */
fun showMessage(view: View?, message: String, actionStringResId: Int, duration: Int, action: () -> Unit) {
    view ?: return
    Snackbar.make(view, message, duration).setAction(actionStringResId) { action() }.show()
}
