/*
 * Routes a click on a posting row to the BoxFragment behind the row holder's callback, choosing
 * the action by the listener's event number.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import com.evberio.hey.library.origin.models.database.Posting

class PostingClickListener(
    val owner: BoxRowViewHolder,
    val posting: Posting,
    val event: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (event) {
            // Events 0 and 1 open the bulk actions menu, 2 and 3 both report a tap, and any other
            // event opens the note editor.
            0, 1 -> {
                (owner.callback as BoxFragment).showBulkActionsMenu(posting)
            }

            2 -> {
                (owner.callback as BoxFragment).bulkActionListener.onPostingTapped(posting)
            }

            3 -> {
                (owner.callback as BoxFragment).bulkActionListener.onPostingTapped(posting)
            }

            else -> {
                (owner.callback as BoxFragment).openNoteEditor(posting)
            }
        }
    }
}
