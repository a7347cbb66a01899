/*
 * Forwards a long press on a posting row to the owning BoxFragment's bulk action listener and
 * consumes the event.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import com.evberio.hey.library.origin.models.database.Posting

class PostingLongClickListener(
    val holder: BoxRowViewHolder,
    val posting: Posting
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        with(holder.callback as BoxFragment) {
            bulkActionListener.onPostingLongClick(posting)
            // Returning true marks the long press as handled.
            return true
        }
    }
}
