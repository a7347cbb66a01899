/*
 * Handles a tap on a posting's row: event 0 or 1 opens the posting through the fragment's view
 * model, and any other event passes it to the fragment's bulk-action listener.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import com.evberio.hey.library.origin.models.database.Posting

class BoxItemClickListener(
    val holder: BoxRowViewHolder,
    val posting: Posting,
    val event: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (event) {
            0 -> {
                // Every branch casts the holder's callback to BoxFragment, so any other callback
                // type throws ClassCastException.
                val fragment = holder.callback as BoxFragment
                fragment.viewModel.openPosting(posting)
            }
            1 -> {
                val fragment = holder.callback as BoxFragment
                fragment.viewModel.openPosting(posting)
            }
            else -> {
                val fragment = holder.callback as BoxFragment
                fragment.bulkActionListener.onPostingTapped(posting)
            }
        }
    }
}
