/*
 * Shows log entries as rows of a RecyclerView list. setItems swaps in the whole list and redraws
 * every row. Each item's view type is the layout inflated for its row, and binding formats the
 * item's log entry into one line of text.
 */
package com.evberio.hey.library.origin.feature.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.base.LogItem
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.data.LogEntryFormat
import logmodel.LogEntry

/** The rows of the logs screen: one line a log entry. */
class LogsAdapter(private val context: Context) : RecyclerView.Adapter<LogsAdapter.LogViewHolder>() {
    val viewType = R.layout.settings_log_row

    private var items: List<LogItem> = emptyList()

    class LogViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(items: List<LogItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun getItemId(position: Int) = items[position].id

    /**
     * The view type is itself a layout id, and the inflated layout's root must be a TextView, or
     * the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LogViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false) as TextView)

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        // Every item's data must be a LogEntry; any other type throws ClassCastException here.
        val entry = items[position].data as LogEntry
        holder.text.text = LogEntryFormat.line(entry.timestamp, entry.level, entry.tag, entry.message)
    }
}
