/*
 * Holds the menu rows that carry no data, the group edges and the no-results row; binding leaves
 * their inflated views unchanged.
 */
package com.evberio.hey.library.origin.feature.renvonix

import android.view.View
import com.evberio.hey.library.origin.base.ItemViewHolder

class MenuViewHolder(
    val view: View,
    private val viewType: Int
) : ItemViewHolder(view) {
    override fun bind(item: Any) {
        with(itemView) {
            when (viewType) {
                else -> {}
            }
        }
    }
}
