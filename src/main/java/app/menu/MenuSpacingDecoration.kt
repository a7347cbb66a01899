/*
 * Adds horizontal gaps between items in a RecyclerView grid so that each column takes an equal
 * share of the spacing. Each item narrower than the full span count has the spacing split between
 * its left and right offsets according to its column. Full-width items and items without an
 * adapter position get no offset.
 */
package app.menu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.resources.R

class MenuSpacingDecoration : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    val itemSpacing = parent.context.resources.getDimensionPixelSize(R.dimen.menu_primary_item_spacing)
    val itemPosition = parent.getChildAdapterPosition(view)
    if (itemPosition == RecyclerView.NO_POSITION) return
    // Non-grid layouts count as one column with span size 1, so the size is never below the count
    // and no offset is set.
    val itemSpanCount = ((parent.layoutManager) as? GridLayoutManager)?.spanCount ?: 1
    val itemSpanSize = ((parent.layoutManager) as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(itemPosition) ?: 1
    val itemSpanIndex = itemPosition % itemSpanCount

    if (itemSpanSize < itemSpanCount) {
      // Example: spacing 12 across 3 columns gives left/right offsets of 0/8, 4/4 and 8/0, so each
      // gap between neighbours totals 12 and the outer edges stay at 0.
      outRect.left = itemSpanIndex * itemSpacing / itemSpanCount
      outRect.right = itemSpacing - (itemSpanIndex + 1) * itemSpacing / itemSpanCount
    }
  }
}
