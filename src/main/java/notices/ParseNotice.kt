package notices

import android.net.Uri
import com.evberio.hey.library.origin.base.NavigateAction
import com.evberio.hey.library.origin.base.Notice
import com.evberio.hey.library.origin.base.UndoAction

/**
 * Reads a notice from a location's query: `notice` holds the text, `undo` or `navigate` the path
 * of its action (undo first), and `timeout` the seconds it stays. Without a text it is no notice.
 */
fun parseNotice(uri: Uri): Notice? {
    if (uri.isOpaque) return null
    val text = uri.getQueryParameter("notice")?.takeIf { it.isNotBlank() } ?: return null
    val undo = uri.getQueryParameter("undo")
    val navigate = uri.getQueryParameter("navigate")
    val type = when {
        !undo.isNullOrBlank() -> UndoAction(undo)
        !navigate.isNullOrBlank() -> NavigateAction(navigate)
        else -> null
    }
    return Notice(text, type, uri.getQueryParameter("timeout")?.toLongOrNull())
}
