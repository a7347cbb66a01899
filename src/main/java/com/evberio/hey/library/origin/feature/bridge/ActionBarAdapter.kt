/*
 * Wraps bridge menu items as ActionBarItem rows for a RecyclerView and builds one kind of row
 * holder. submitItems turns each BridgeMenuItem into a row keyed by its hashCode and passes the
 * list to the base adapter's setRows, and items reads the rows back through shownRows. The row
 * layout's resource id also serves as the view type, which onCreateViewHolder inflates directly.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.base.ActionBarItemAdapter
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.resources.R
import databinding.ActionItemBinding

class ActionBarAdapter(
    val fragment: Fragment
) : ActionBarItemAdapter() {

    /** Called with the index of the tapped item. */
    var onItemClick: ((Int) -> Unit)? = null
    private val itemLayout = R.layout.action_bar_list_item

    init {
        // Stable ids are off; the ids made in submitItems come from hashCode, which two different
        // items can share.
        setHasStableIds(false)
    }

    val items: List<ActionBarItem> get() = shownRows

    fun submitItems(actionItems: List<BridgeMenuItem>) {
        val listableActionItems = actionItems.map {
            ActionBarItem(itemLayout, it.hashCode().toLong(), it)
        }

        setRows(listableActionItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is inflated as a layout id before it is checked, so any type other than
        // itemLayout is inflated and then rejected with the exception below.
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            itemLayout -> {
                ActionBarItemViewHolder(this, ActionItemBinding.bind(view))
            }
            else -> {
                throw IllegalArgumentException("Unknown view type")
            }
        }
    }
}
