package com.evberio.hey.library.origin.feature.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.g2_2
import androidx.recyclerview.widget.r0_2
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.origin.models.SearchHistoryItem
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SearchHistoryBlankSlateBinding
import com.evberio.hey.library.resources.databinding.SearchHistoryRowBinding

class SearchHistoryAdapter(
    private val context: Context,
    val fragment: SearchHistoryFragment,
) : r0_2(), zh.a_2 {
    private val rowLayoutId: Int = R.layout.search_history_row
    private val blankSlateLayoutId: Int = R.layout.search_history_blank_slate

    private var searchTerms: List<SearchHistoryItem> = emptyList()

    /**
     * Replaces the whole list rather than merging into it. An empty list shows one blank-slate row
     * instead of an empty view.
     */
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
                // Row ids come from hashCode, so two items with equal hash codes share an id.
                this.searchTerms.map { p ->
                    ActionBarItem(
                        rowLayoutId,
                        id = p.hashCode().toLong(),
                        item = p,
                    )
                }
            }
        a(items)
    }

    /**
     * Returns null for a null, empty or whitespace-only arg so callers can drop the text.
     * Otherwise the resource is a format pattern: "Search for %s" with "tax" gives "Search for
     * tax".
     */
    fun formatStringResource(stringResId: Int, arg: String?): String? =
        if (arg.isNullOrBlank()) {
            null
        } else {
            context.getString(stringResId).format(arg)
        }

    override fun getKoin(): yh.a_2 = com.bumptech.glide.d_2.q()

    override fun onCreateViewHolder(parent: ViewGroup, layout: Int): g2_2 =
        LayoutInflater
            .from(parent.context)
            .inflate(layout, parent, false)
            .run {
                // The view type is the layout id itself. Any layout other than these two throws
                // IllegalArgumentException.
                when (layout) {
                    rowLayoutId -> SearchHistoryRowBinding.bind(this).run {
                        ActionBarItemViewHolder(this@SearchHistoryAdapter,this)
                    }
                    blankSlateLayoutId ->
                        SearchHistoryBlankSlateBinding.bind(this).run { ActionBarItemViewHolder(this@SearchHistoryAdapter, this) }
                    else -> throw IllegalArgumentException("Unknown view type")
                }
            }
}
