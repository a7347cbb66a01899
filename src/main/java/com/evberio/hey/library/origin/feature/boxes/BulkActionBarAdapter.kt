/*
 * Adapter for the bulk action bar. setActionItems wraps each Item in a row that uses the single
 * bulk item layout, and setRows replaces the current rows. The click and selection listeners are
 * public fields for callers to set.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.keyevent.ResourceUtils
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.base.ActionBarItemAdapter
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.resources.R
import databinding.ActionItemBinding

class BulkActionBarAdapter(
  val fragment: Fragment
) : ActionBarItemAdapter() {

  var itemClickListener: ((Item) -> Unit)? = null
  var selectionListener: ((Item) -> Unit)? = null

  val itemLayout = R.layout.bulk_action_bar_list_item

  init {
    // Stable ids stay off because every row is given id 0L.
    setHasStableIds(false)
  }

  fun setActionItems(items: List<Item>) {
    val actionBarItems = items.map {
      ActionBarItem(itemLayout, 0L, it)
    }

    setRows(actionBarItems)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val itemView = ResourceUtils.inflate(parent.context, viewType, parent)
    // Inflation happens first, and then any layout other than the bulk item layout throws.
    if (viewType != itemLayout) {
      throw IllegalArgumentException("Unknown view type")
    }

    return ActionBarItemViewHolder(this, ActionItemBinding.bind(itemView))
  }
}
