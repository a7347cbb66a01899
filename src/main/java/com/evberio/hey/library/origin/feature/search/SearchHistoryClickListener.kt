/*
 * Forwards a click on a search history row to the adapter's fragment; the captured data is cast to
 * SearchHistoryItem only when the click arrives, so a wrong type fails then and not at
 * construction.
 */
package com.evberio.hey.library.origin.feature.search

import android.view.View
import com.evberio.hey.library.origin.models.SearchHistoryItem

// kind 0 deletes the history entry, any other kind opens it
class SearchHistoryClickListener(
    private val adapter: SearchHistoryAdapter,
    private val data: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> adapter.fragment.removeFromHistory(data as SearchHistoryItem)
            else -> adapter.fragment.onSearchHistoryClick(data as SearchHistoryItem)
        }
    }
}
