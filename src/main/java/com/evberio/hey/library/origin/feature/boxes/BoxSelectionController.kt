/*
 * Holds the selection state for a box list. The constructor gives the PostingSelection a kind-0
 * BoxSelectionHandler and gives the bulk bar's cancel button a kind-2 BoxViewClickListener. toggle
 * edits the pending id list and passes it to that handler. The handler then fills postings and
 * replaces backCallback, so both fields reflect the last selection change.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.activity.OnBackPressedCallback
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.databinding.BoxFragmentBinding
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class BoxSelectionController(
    val adapter: BoxListAdapter,
    val fragment: BoxFragment,
    val selectionFragment: BoxFragment,
    val binding: BoxFragmentBinding
) : KoinComponent {

    var postings = emptyList<Posting>()
    var backCallback: OnBackPressedCallback? = null
    /**
     * The constructor arguments are passed through as they stand.
     */
    val selection = androidx.compose.foundation.lazy.layout.PostingSelection(5, false)

    /**
     * True only while selection is enabled and either d or pickedIds holds at least one id.
     */
    val isActive: Boolean
        get() = selection.enabled && ((selection.d as ArrayList<*>).isNotEmpty() || (selection.pickedIds as ArrayList<*>).isNotEmpty())

    /**
     * The adapter reads the selection through its visibility tracker, the fragment's BoxAdapterHolder,
     * and selection changes are routed to the kind 0 handler.
     */
    init {
        selection.changeHandler = BoxSelectionHandler(this, 0)
        binding.bulkActionBar.cancelButton.setOnClickListener(BoxViewClickListener(this, 2))
    }

    /**
     * Only pickedIds is changed, and only while selection is enabled and d is empty; otherwise the
     * call does nothing. The handler runs only on a real change: with pending [4], toggling
     * posting 4 removes it and the handler receives an empty list.
     */
    fun toggle(posting: Posting) {
        val id = posting.id
        val contains = selection.contains(id)
        val selected = selection.d as ArrayList<Long>
        val pending = selection.pickedIds as ArrayList<Long>
        if (contains) {
            if (selection.enabled && selected.isEmpty() && pending.remove(id)) {
                (selection.changeHandler as BoxSelectionHandler?)?.invoke(pending)
            }
        } else if (selection.enabled && selected.isEmpty() && !pending.contains(id)) {
            pending.add(id)
            (selection.changeHandler as BoxSelectionHandler?)?.invoke(pending)
        }
    }

    /**
     * Components resolve through the global Koin context.
     */
    override fun getKoin(): Koin = org.koin.core.context.GlobalContext.get()
}
