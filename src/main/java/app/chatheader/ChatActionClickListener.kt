/*
 * Click listener that calls the header's onBackClick when kind is 0 and onExitClick for any other
 * kind; an unset handler makes the click do nothing.
 */
package app.chatheader

import android.view.View

internal class ChatActionClickListener(
    private val owner: ChatHeaderViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.onBackClick?.invoke(view)
            else -> owner.onExitClick?.invoke(view)
        }
    }
}
