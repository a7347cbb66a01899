/*
 * Adapts a View to the ItemViewHolder base, and its bind override accepts any item and leaves the
 * view unchanged.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import com.evberio.hey.library.origin.base.ItemViewHolder

class BridgeItemViewHolder(view: View) : ItemViewHolder(view) {
  override fun bind(item: Any) {
  }
}
