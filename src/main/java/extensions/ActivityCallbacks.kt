package extensions

import android.app.Activity
import android.view.View
import app.lambdas.TaggedCallback
import app.ui2.KeyboardVisibilityListener

/** Tells [callback] each time the soft keyboard opens or closes over the activity's content. */
internal fun Activity.registerActivityCallback(callback: TaggedCallback) {
    val content = findViewById<View>(android.R.id.content)
    content.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(content, callback))
}
