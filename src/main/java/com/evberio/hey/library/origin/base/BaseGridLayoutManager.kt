/*
 * Grid layout whose column count comes from a mode number, and whose subclasses choose which
 * positions fill a whole row.
 */
package com.evberio.hey.library.origin.base

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

abstract class BaseGridLayoutManager(context: Context, val columnMode: Int) :
    GridLayoutManager(
        context,
        // Span count of the grid for the given mode
        when (columnMode) {
            /**
             * Mode 0 or 1 gives one column, and 2 or 4 gives two. Any other value, such as 3 or 5,
             * gives three.
             */
            0, 1 -> 1
            2, 4 -> 2
            else -> 3
        }
    ) {

    init {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With three spans, a full-span item returns 3 and takes a whole row.
                return if (isFullSpan(position)) spanCount else 1
            }
        }
    }

    abstract fun isFullSpan(position: Int): Boolean
}
