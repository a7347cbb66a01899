package app.keyevent

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes

/** Resource look-ups that the list adapters share. */
object ResourceUtils {
    /** The dimension in whole pixels for this context's display. */
    fun dimenPixels(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

    /** Inflates [layout] with [parent]'s layout params, not yet attached to it. */
    fun inflate(context: Context, @LayoutRes layout: Int, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layout, parent, false)

    /** True while [activity] is neither finishing nor destroyed. */
    fun isActivityValid(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
