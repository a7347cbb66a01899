package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.databinding.BoxFragmentBinding

/**
 * The box screen's bulk selection: while postings are selected, a tap toggles a posting instead of
 * opening it, and finishing clears the selection. The selection itself is [controller]'s, whose
 * handler shows the bulk action bar and lets Back clear it.
 */
class BoxAdapterHolder(
    @JvmField val adapter: BoxListAdapter,
    val fragment: BoxFragment,
    val listener: PostingSelectionListener,
    val binding: BoxFragmentBinding,
) {
    val controller = BoxSelectionController(adapter, fragment, fragment, binding)

    @Suppress("UNCHECKED_CAST")
    val selectedIds: MutableList<Long>
        get() = controller.selection.pickedIds as ArrayList<Long>

    init {
        adapter.visibilityTracker = this
    }

    fun isBulkActionsMode(): Boolean = selectedIds.isNotEmpty()

    fun isSelected(postingId: Long): Boolean = controller.selection.contains(postingId)

    fun onPostingTapped(posting: Posting) {
        controller.toggle(posting)
        if (selectedIds.isNotEmpty()) listener.onSelectionChanged()
    }

    /** A long press starts selecting with this posting, or toggles it while selecting. */
    fun onPostingLongClick(posting: Posting) = onPostingTapped(posting)

    fun finish() {
        if (selectedIds.isEmpty()) return
        controller.selection.clear()
    }
}
