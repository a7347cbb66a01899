/*
 * Lets rows of a box list be swiped left or right, paints a coloured background and an icon behind
 * the moving row, and passes completed swipes to BoxListAdapter.onSwipe. Subclasses choose the
 * colour and icon for each row and direction. While a finger drags a row, the fragment's
 * pull-to-refresh is switched off, and clearView switches it back on when the gesture ends.
 * isSwiping makes the switch-off happen once per gesture rather than on every frame.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.boxes.BoxListAdapter
import androidx.core.content.ContextCompat
import com.evberio.hey.library.resources.R

abstract class SwipeCallback(
    context: Context,
    val boxDelegate: BoxListAdapter
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    var backgroundColor: Int? = null
    var icon: Drawable? = null
    var isSwiping = false
    val iconColor: Int = ContextCompat.getColor(context, R.color.color_on_primary)
    /**
     * One drawable is reused for every frame and given new bounds and colour each time.
     */
    val swipeBackground = ColorDrawable()
    var isSwipeEnabled = true

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Reset so the next gesture switches pull-to-refresh off again.
        isSwiping = false

        // Re-enable pull to refresh once the swipe is over
        val pullToRefresh = boxDelegate.fragment().binding.swipeRefresh
        pullToRefresh.isEnabled = true

        // Cleared so a settled row does not paint a stale background or icon on its next draw.
        backgroundColor = null
        icon = null
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // A dX of exactly 0 counts as LEFT.
        val direction = if (dX > 0f) ItemTouchHelper.RIGHT else ItemTouchHelper.LEFT

        // Disable pull to refresh while swiping
        if (isCurrentlyActive && !isSwiping) {
            isSwiping = true
            val pullToRefresh = boxDelegate.fragment().binding.swipeRefresh
            pullToRefresh.isEnabled = false
        }

        // Colour and icon are refreshed only while the finger is down; during the settle animation
        // the last values are reused.
        if (isCurrentlyActive) {
            backgroundColor = getBackgroundColor(viewHolder, direction)
            icon = getIcon(viewHolder, direction)
        }

        backgroundColor?.let { color ->
            val itemView = viewHolder.itemView
            val top = itemView.top
            val bottom = itemView.bottom
            val left: Int
            val right: Int

            if (direction == ItemTouchHelper.RIGHT) {
                // The background runs from the list's left edge to the row's moving left edge: a
                // row at left 0 with dX 120 paints 0..120.
                right = itemView.left + dX.toInt()
                left = 0
            } else {
                // Here dX is negative, so a row ending at 1080 with dX -200 paints 880..1080.
                left = itemView.right + dX.toInt()
                right = itemView.right
            }

            swipeBackground.setBounds(left, top, right, bottom)
            swipeBackground.color = color
            swipeBackground.draw(c)
        }

        icon?.let { icon ->
            val itemView = viewHolder.itemView
            icon.setTint(iconColor)

            val itemHeight = itemView.bottom - itemView.top
            val intrinsicHeight = icon.intrinsicHeight
            val intrinsicWidth = icon.intrinsicWidth
            // For a 150 px row and a 48 px icon, the space is 102, so the icon sits 51 px below
            // the row top and 34 px in from the edge.
            val verticalSpace = itemHeight - intrinsicHeight
            val iconTop = verticalSpace / 2 + itemView.top
            val iconMargin = verticalSpace / 3
            val iconBottom = intrinsicHeight + iconTop
            val iconLeft: Int
            val iconRight: Int

            if (direction == ItemTouchHelper.RIGHT) {
                iconLeft = itemView.left + iconMargin
                iconRight = itemView.left + iconMargin + intrinsicWidth
            } else {
                iconLeft = itemView.right - iconMargin - intrinsicWidth
                iconRight = itemView.right - iconMargin
            }

            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
            icon.draw(c)
        }

        // The superclass call applies the row's translation after the background and icon have
        // been drawn on the canvas.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /** Swiping both ways while swiping is on; nothing while postings are being selected. */
    val movementFlags: Int
        get() = if (isSwipeEnabled) makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) else 0

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Any direction other than RIGHT is reported as LEFT.
        val side = if (direction == ItemTouchHelper.RIGHT) SwipeDirection.RIGHT else SwipeDirection.LEFT
        boxDelegate.onSwipe(viewHolder.layoutPosition, side)
    }

    abstract fun getBackgroundColor(viewHolder: RecyclerView.ViewHolder, direction: Int): Int

    abstract fun getIcon(viewHolder: RecyclerView.ViewHolder, direction: Int): Drawable?
}
