/*
 * Handles a click on a box row by dispatching on an integer event code. Codes 0, 2, 3 and 4 open
 * the app URL of an extension, folder, workflow or project through the row's BoxFragment callback,
 * and code 1 passes the tapped Posting to the callback. Holder and target are stored as Any and
 * cast inside each branch.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow

/**
 * Each event expects a matching target type (0 PostingExtension, 1 Posting, 2 PostingFolder, 3
 * PostingWorkflow, 4 PostingProject); a mismatch throws ClassCastException on click, and any other
 * code makes the click do nothing.
 */
class BoxClickListener(private val holder: Any, private val target: Any, private val event: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (event) {
            0 -> (holder as BoxRowViewHolder).callback.let { callback ->
                val url = (target as PostingExtension).appUrl
                (callback as BoxFragment).navigateToUrl(url)
            }
            1 -> (holder as BoxRowViewHolder).callback.let { callback ->
                val posting = target as Posting
                callback.onPostingTapped(posting)
            }
            2 -> (holder as BoxRowViewHolder).callback.let { callback ->
                val url = (target as PostingFolder).appUrl
                (callback as BoxFragment).navigateToUrl(url)
            }
            3 -> (holder as BoxRowViewHolder).callback.let { callback ->
                val url = (target as PostingWorkflow).appUrl
                (callback as BoxFragment).navigateToUrl(url)
            }
            4 -> (holder as BoxRowViewHolder).callback.let { callback ->
                val url = (target as PostingProject).appUrl
                (callback as BoxFragment).navigateToUrl(url)
            }
            // The bulk action bar's items (BulkActionBarAdapter) wait with that bar.
            else -> Unit
        }
    }
}
