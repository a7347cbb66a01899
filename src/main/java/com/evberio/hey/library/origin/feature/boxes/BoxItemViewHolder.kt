/*
 * Binds one of two row layouts, chosen by which public constructor built the holder. Each
 * constructor stores a mode code in extra1 (0 for BoxLayoutBinding, 1 for StickyItemBinding) and
 * keeps the binding itself as extra2. bindChecked switches on that code and casts both the binding
 * and the item data to match. Mode 0 expects a Glance and fills the description text and a divider
 * icon. Mode 1 expects a StateFlow of StickiesListViewState and sizes the root's height from the
 * state's cover art.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.evberio.hey.library.origin.base.ToggleViewHolder
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewState
import com.evberio.hey.library.origin.models.Glance
import com.evberio.hey.library.resources.R
import app.binding.BoxLayoutBinding
import app.binding.StickyItemBinding
import app.menu.ActionBarBackgroundDrawable
import kotlinx.coroutines.flow.StateFlow
import app.keyevent.ResourceUtils

class BoxItemViewHolder private constructor(
  private val extra1: Int,
  private val extra2: Any,
  root: ConstraintLayout
) : ToggleViewHolder(root) {

  constructor(
    binding: BoxLayoutBinding,
  ) : this(0, binding, binding.rowRoot)

  constructor(
    binding: StickyItemBinding,
  ) : this(1, binding, binding.root)

  override fun bindChecked(itemData: Any, checked: Boolean) {
    // Any code other than 0 takes the sticky branch, so itemData must match the constructor used,
    // or a ClassCastException is thrown.
    when (extra1) {
      0 -> {
        val glance = itemData as Glance
        val binding1 = extra2 as BoxLayoutBinding
        val drawable = ContextCompat.getDrawable(binding1.rowRoot.context, R.drawable.ic_divider_wavy)
        // When the divider resource cannot be loaded, drawable2 is null and setImageDrawable(null)
        // clears any icon left from an earlier bind.
        val drawable2 = when {
          drawable != null -> ActionBarBackgroundDrawable(drawable)
          else -> null
        }
        binding1.description.text = glance.description
        binding1.icon.setImageDrawable(drawable2)
      }

      else -> {
        val binding1 = extra2 as StickyItemBinding
        // Only the flow's current value is read, so a later emission does not resize the row until
        // it is bound again.
        val value = (itemData as StateFlow<StickiesListViewState>).value
        // Cover art with a file location gives the short dimension and any other cover art gives
        // the tall one, in pixels for this context.
        val id = when {
          value.coverArt.hasFileLocation() -> ResourceUtils.dimenPixels(
            binding1.root.context,
            R.dimen.inbox_nothing_new_short
          )
          else -> ResourceUtils.dimenPixels(
            binding1.root.context,
            R.dimen.inbox_nothing_new_tall
          )
        }
        val empty1 = binding1.root
        // The root must already have layout params, since updateLayoutParams edits the existing
        // params and reassigns them.
        empty1.updateLayoutParams<ViewGroup.LayoutParams> {
          height = id
        }
      }
    }
  }
}
