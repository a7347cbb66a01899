package com.evberio.hey.library.origin.feature.boxes

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.g2_2
import androidx.recyclerview.widget.r0_2
import binding.BulkActionBarListItemBinding
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.views.ButtonConstraintLayout
import com.google.android.material.textview.MaterialTextView
import ui.inflateLayout

class BulkActionBarAdapter(
  private val fragment: Fragment
) : r0_2() {

  var itemClickListener: ((Item) -> Unit)? = null
  var selectionListener: (() -> Unit)? = null

  val itemLayout = R.layout.bulk_action_bar_list_item

  init {
    setHasStableIds(false)
  }

  fun setActionItems(items: List<Item>) {
    val actionBarItems = items.map {
      ActionBarItem(it, itemLayout, 4, 0L)
    }

    a(actionBarItems)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): g2_2 {
    val itemView = parent.context.inflateLayout(viewType, parent)
    // The layout is inflated before this check, so an unknown view type still inflates that id
    // before the exception is thrown.
    if (viewType != itemLayout) {
      throw IllegalArgumentException("Unknown view type")
    }

    // Look up the child views; the id of the first missing one is reported
    var viewId = R.id.bulk_action_bar_item_icon
    val icon = com.bumptech.glide.d_2.m(viewId, itemView) as AppCompatImageView?
    if (icon != null) {
      // viewId changes only after the icon is found, so a failure names the view that is actually
      // absent.
      viewId = R.id.bulk_action_bar_item_title
      val title = com.bumptech.glide.d_2.m(viewId, itemView) as MaterialTextView?
      if (title != null) {
        // The root cast throws ClassCastException unless the inflated root is a
        // ButtonConstraintLayout.
        val binding = BulkActionBarListItemBinding(itemView as ButtonConstraintLayout, icon, title, 1)
        return ActionBarItemViewHolder(this, binding)
      }
    }
    throw NullPointerException(
      "Missing required view with ID: " + itemView.resources.getResourceName(viewId)
    )
  }
}
