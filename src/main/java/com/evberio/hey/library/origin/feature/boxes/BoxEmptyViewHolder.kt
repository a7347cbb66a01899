/*
 * A row holder whose bind step ignores both the item data and the checked state, leaving the view
 * as inflated.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import com.evberio.hey.library.origin.base.ToggleViewHolder

class BoxEmptyViewHolder(
    view: View,
    private val extra1: Int
): ToggleViewHolder(view) {

    override fun bindChecked(itemData: Any?, checked: Boolean) = Unit
}
