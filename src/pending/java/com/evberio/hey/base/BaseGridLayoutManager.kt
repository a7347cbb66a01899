/*
 * Grid layout manager whose column count comes from a span mode, and whose subclasses decide which
 * positions stretch across the whole row.
 */
package com.evberio.hey.base

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span mode maps to columns: 0 or 1 gives 1, 2 gives 2, 3 gives 3, 4 gives 2, and any other value
 * gives 3.
 */
abstract class BaseGridLayoutManager(context: Context, val spanMode: Int) : GridLayoutManager(
    context,
    when (spanMode) {
        0, 1 -> 1
        2 -> 2
        3 -> 3
        4 -> 2
        else -> 3
    }
) {

    abstract fun isFullSpan(position: Int): Boolean

    init {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A full-span item takes spanCount, so with three columns it fills a row, while every
            // other item takes one column.
            override fun getSpanSize(position: Int): Int =
                if (isFullSpan(position)) spanCount else 1
        }
    }
}
