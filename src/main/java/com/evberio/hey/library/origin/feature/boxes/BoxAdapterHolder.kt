package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.databinding.BoxFragmentBinding

/**
 * The box screen's bulk selection: while postings are selected, a tap toggles a posting instead of
 * opening it, and finishing clears the selection.
 */
class BoxAdapterHolder(
    @JvmField val adapter: BoxListAdapter,
    val fragment: BoxFragment,
    val listener: PostingSelectionListener,
    val binding: BoxFragmentBinding,
) {
    val selectedIds = LinkedHashSet<Long>()

    init {
        adapter.visibilityTracker = this
    }

    fun isBulkActionsMode(): Boolean = selectedIds.isNotEmpty()

    fun isSelected(postingId: Long): Boolean = postingId in selectedIds

    fun onPostingTapped(posting: Posting) {
        if (!selectedIds.remove(posting.id)) selectedIds.add(posting.id)
        if (selectedIds.isEmpty()) listener.onBulkActionsFinished() else listener.onSelectionChanged()
        adapter.notifyDataSetChanged()
    }

    /** A long press starts selecting with this posting, or toggles it while selecting. */
    fun onPostingLongClick(posting: Posting) {
        if (!isBulkActionsMode()) listener.onBulkActionsStarted()
        onPostingTapped(posting)
    }

    fun finish() {
        if (selectedIds.isEmpty()) return
        selectedIds.clear()
        listener.onBulkActionsFinished()
        adapter.notifyDataSetChanged()
    }
}
