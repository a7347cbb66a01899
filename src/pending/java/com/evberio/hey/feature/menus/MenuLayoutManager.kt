/*
 * Lays out menu items on a grid whose span count is fixed at construction from items. Items of the
 * adapter's full-span view type stretch across every column.
 */
package com.evberio.hey.feature.menus

import android.content.Context

import com.evberio.hey.base.BaseGridLayoutManager

import layouts.SpanCountCalculator

import menu.MenuAdapter

class MenuLayoutManager(context: Context, val adapter: MenuAdapter, val items: List<*>) : BaseGridLayoutManager(context, defaultSpanLookup.spanCountFor(items)) {

    override fun isFullSpan(position: Int): Boolean {
        return when (adapter.getItemViewType(position)) {
            adapter.fullSpanViewType -> true
            else -> false
        }
    }

    companion object {
        val defaultSpanLookup = SpanCountCalculator(25, 0)
    }
}
