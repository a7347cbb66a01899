/*
 * Handles a click on a posting group. When the group holds exactly one posting, it opens that
 * posting's own app URL. Otherwise it opens the whole listing: reply-later for kind 0 and
 * set-aside for any other kind.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.view.View
import com.evberio.hey.library.origin.models.database.Posting

class InboxPostingClickListener(private val postings: List<Posting>, private val fragment: InboxFragment, private val posting: Posting, private val kind: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                // An empty list also takes the listing branch, because only a size of exactly 1
                // opens the posting directly.
                if (postings.size == 1) {
                    fragment.navigate(posting.appUrl)
                } else {
                    fragment.navigate(fragment.navigator.buildUrl("/reply_later"))
                }
            }

            else -> {
                if (postings.size == 1) {
                    fragment.navigate(posting.appUrl)
                } else {
                    fragment.navigate(fragment.navigator.buildUrl("/set_aside"))
                }
            }
        }
    }
}
