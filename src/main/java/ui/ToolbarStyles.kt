package ui

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.evberio.hey.library.resources.R

/** A modal screen's toolbar closes the window instead of going back. */
fun Toolbar.applyModalStyle() {
    navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_bottom_sheet)
    navigationContentDescription = context.getString(R.string.content_description_close_window)
}
