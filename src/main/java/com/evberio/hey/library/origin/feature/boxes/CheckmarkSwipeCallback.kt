/*
 * Lets rows that hold a Posting be swiped with the inherited movementFlags, locks every other row,
 * and refuses drags. It draws each swipe with the same checkmark drawable and secondary accent
 * color for every row, both resolved once when the callback is built.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.helpers.SwipeCallback
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R

class CheckmarkSwipeCallback(
    context: Context,
    val adapter: BoxListAdapter
) : SwipeCallback(context, adapter) {
    /**
     * requireNotNull makes construction throw IllegalArgumentException if the checkmark resource
     * cannot be resolved, instead of failing later while drawing.
     */
    val checkmark: Drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_checkmark))
    val accentColor: Int = ContextCompat.getColor(context, R.color.color_secondary)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // Returning 0 disables both swipe and drag for rows that do not hold a Posting. The adapter
        // position is used as the index into adapter.items.
        if (position == RecyclerView.NO_POSITION) return 0
        if (adapter.items[position].data !is Posting) return 0
        return movementFlags
    }

    /**
     * Returning false tells ItemTouchHelper that no reorder took place, so a drag never moves an
     * item.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // do nothing
        return false
    }

    override fun getIcon(viewHolder: RecyclerView.ViewHolder, position: Int): Drawable? {
        return checkmark
    }

    override fun getBackgroundColor(viewHolder: RecyclerView.ViewHolder, position: Int): Int {
        return accentColor
    }
}
