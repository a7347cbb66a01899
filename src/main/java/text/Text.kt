package text

import android.content.Context

/** A text that a screen shows, resolved against the screen's resources. */
interface Text {
    fun resolve(context: Context): String
}

/** A text held as a string resource. */
data class ResourceText(val resId: Int) : Text {
    override fun resolve(context: Context): String = context.getString(resId)
}
