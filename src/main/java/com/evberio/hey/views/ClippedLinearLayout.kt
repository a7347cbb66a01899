package com.evberio.hey.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.get

/** Override LinearLayout to clip the view to always fit filling the
 * available width rather than having the last view overflow off the
 * width.
 */
class ClippedLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure children first; the widths below depend on it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (childCount == 0) return

        // Assumes all children are the same size
        val view = this[0]
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams

        val childWidth = view.measuredWidth + lp.leftMargin + lp.rightMargin

        // Integer division rounds down: 350px wide with 100px children shows 3.
        val maxChildren = measuredWidth / childWidth

        for (i in 0 until childCount) {
            // GONE, not INVISIBLE, so clipped children take no space.
            getChildAt(i).visibility = if (i < maxChildren) View.VISIBLE else View.GONE
        }
    }
}
