/*
 * Reacts to selection events for BoxSelectionController. Kind 0 resolves the selected ids to
 * postings from the list adapter and fills the bulk action bar's list with actions for them. It
 * also tells the adapter, shows or hides the bar and moves the back-press callback. Any other kind
 * clears the selection.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R

/**
 * Kind 0 reacts to a changed selection of posting ids; any other kind clears the selection
 * when back is pressed.
 */
class BoxSelectionHandler(
    val owner: BoxSelectionController,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val controller = owner
            val binding = controller.binding
            val selected = p1 as List<Long>
            val boxFragment = controller.selectionFragment
            val adapter = controller.adapter
            // Ids with no matching posting among the adapter's items are dropped, and the order
            // follows the ids: ids [7, 9] with only 9 loaded give just posting 9.
            controller.postings = selected.mapNotNull {
                adapter.items.find { item -> (item.data as? Posting)?.id == it }?.data as? Posting
            }
            if (controller.postings.isNotEmpty()) {
                val postings2 = controller.postings
                val boxListBulkActionBarBuilder = BoxMenuBuilder(boxFragment)
                val boxList = boxFragment.viewModel.boxesFlow.value
                val postingSelectionListener = BoxMenuCallback(1, boxFragment, postings2)
                boxFragment.context?.let { context ->
                    val menuItems = boxListBulkActionBarBuilder.limitedBoxItems(context, postings2, boxList)
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the actions lie in one
                    // row.
                    val layoutManager = LinearLayoutManager(
                        context,
                        0,
                        false
                    )
                    val bulkActionBarAdapter = BulkActionBarAdapter(boxFragment)
                    bulkActionBarAdapter.setActionItems(menuItems)
                    // MORE opens the sheet of the actions that the bar leaves out; any other item is acted on.
                    bulkActionBarAdapter.selectionListener = { boxListBulkActionBarBuilder.showBoxMenu(postings2, boxList, true) { postingSelectionListener(it) } }
                    bulkActionBarAdapter.itemClickListener = { if (it.type == "MORE") bulkActionBarAdapter.selectionListener?.invoke(it) else postingSelectionListener(it) }
                    // Searched from the root view; if no view with that id exists, the new adapter
                    // is never attached.
                    boxFragment.view?.rootView?.findViewById<RecyclerView>(R.id.bulk_action_bar_list)?.let { recyclerView ->
                        recyclerView.setup(bulkActionBarAdapter, layoutManager)
                    }
                }
            }
            // The list adapter hears of every selection, the empty one too, so that rows drawn for
            // a selection are drawn again without it.
            controller.adapter.onSelectionChanged(controller.postings)
            val selectedSize = controller.postings.size
            val selectionMode = selectedSize > 0
            // True only when the bar's visibility is about to change. For example, a hidden bar
            // with 2 selected postings gives true, and onLoadStarted is called.
            val animate = binding.bulkActionBar.root.visibility == View.VISIBLE != (selectedSize > 0)
            binding.bulkActionBar.root.isVisible = selectedSize > 0
            if (animate) {
                if (selectedSize > 0) {
                    boxFragment.onLoadStarted()
                } else {
                    boxFragment.onLoadFinished()
                }
            }
            // The old callback is always removed first, so this controller keeps at most one
            // callback, and none once the selection is empty.
            controller.backCallback?.remove()
            if (selectionMode) {
                val fragment = controller.fragment
                // Bound to the fragment's lifecycle; pressing back clears the selection instead of
                // leaving the screen.
                controller.backCallback = fragment.activity?.onBackPressedDispatcher?.addCallback(fragment) {
                    controller.selection.clear()
                }
            }
            // Queued on the list view's message queue, so the runnable runs after the current
            // pass.
            binding.recyclerView.post(SelectionPostRunnable(controller))
            Unit
        }
        else -> {
            val controller = owner
            controller.selection.clear()
            Unit
        }
    }
}
