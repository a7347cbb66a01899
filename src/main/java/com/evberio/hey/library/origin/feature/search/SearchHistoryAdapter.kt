/*
 * Feeds saved search history into a row-based list. setSearchTerms turns each history item into an
 * ActionBarItem tagged with the row layout, or a single blank-slate item when the history is
 * empty, and passes them to setRows. onCreateViewHolder receives that layout id, inflates it, and
 * wraps the views it needs in a binding held by an ActionBarItemViewHolder. The owning fragment is
 * public so that click listeners can reach it through the adapter.
 */
package com.evberio.hey.library.origin.feature.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.AttachmentBinding
import app.binding.ButtonLayoutBinding
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.base.ActionBarItemAdapter
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.origin.models.SearchHistoryItem
import com.evberio.hey.library.resources.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class SearchHistoryAdapter(
    private val context: Context,
    val fragment: SearchHistoryFragment,
) : ActionBarItemAdapter(), KoinComponent {
    private val rowLayoutId: Int = R.layout.search_history_row
    private val blankSlateLayoutId: Int = R.layout.search_history_blank_slate

    private var searchTerms: List<SearchHistoryItem> = emptyList()

    fun setSearchTerms(searchTerms: List<SearchHistoryItem>) {
        this.searchTerms = searchTerms
        val items: List<ActionBarItem> =
            if (this.searchTerms.isEmpty()) {
                listOf(
                    ActionBarItem(
                        blankSlateLayoutId,
                    ),
                )
            } else {
                this.searchTerms.map { p ->
                    ActionBarItem(
                        rowLayoutId,
                        objectId = p.hashCode().toLong(),
                        data = p,
                    )
                }
            }
        setRows(items)
    }

    /**
     * Returns null when arg is null, empty or only whitespace; otherwise the resource text is used
     * as a format pattern with arg as its single argument.
     */
    fun formatStringResource(stringResId: Int, arg: String?): String? =
        if (arg.isNullOrBlank()) {
            null
        } else {
            context.getString(stringResId).format(arg)
        }

    /**
     * Koin lookups from this adapter resolve against the globally started container.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onCreateViewHolder(parent: ViewGroup, layout: Int): RecyclerView.ViewHolder =
        LayoutInflater
            .from(parent.context)
            .inflate(layout, parent, false)
            .run {
                when (layout) {
                    // The row binding gathers the delete control, term and summary views found by
                    // id; the cast fails if the inflated root is not a ConstraintLayout.
                    rowLayoutId -> AttachmentBinding(this as ConstraintLayout, findViewById(R.id.search_history_delete), findViewById(R.id.search_history_term), findViewById(R.id.search_history_summary), 1).run {
                        ActionBarItemViewHolder(this@SearchHistoryAdapter,this)
                    }
                    blankSlateLayoutId ->
                        ButtonLayoutBinding(this as ConstraintLayout, findViewById(R.id.search_history_blank_slate_button), 2).run { ActionBarItemViewHolder(this@SearchHistoryAdapter, this) }
                    else -> throw IllegalArgumentException("Unknown view type")
                }
            }
}
