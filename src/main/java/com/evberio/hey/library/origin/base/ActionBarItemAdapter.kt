package com.evberio.hey.library.origin.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [ActionBarItem] rows: each row's layout is its view type, and its holder (an
 * [ItemViewHolder]) binds the row's data.
 */
abstract class ActionBarItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var shownRows: List<ActionBarItem> = emptyList()
        private set

    /** Shows [rows] in place of the rows shown so far. */
    fun setRows(rows: List<ActionBarItem>) {
        shownRows = rows.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownRows.size

    override fun getItemViewType(position: Int): Int = shownRows[position].viewType

    override fun getItemId(position: Int): Long = shownRows[position].objectId

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bind(shownRows[position].data ?: Unit)
    }
}
