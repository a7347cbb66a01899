/*
 * Renders advanced-search filter options as one-line suggestion rows: createView inflates the row
 * layout and returns its bound root, and bindView fills that root with one option's title.
 */
package com.evberio.hey.library.origin.feature.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evberio.hey.library.origin.base.BaseSuggestionAdapter
import com.evberio.hey.library.origin.base.SearchSource
import com.evberio.hey.library.origin.models.AdvancedSearchFilters
import com.evberio.hey.library.resources.databinding.SearchAutocompleteOneLineItemBinding
import com.evberio.hey.library.resources.R

class AutocompleteOptionAdapter(
    context: Context,
    items: List<Any>,
    searchSource: SearchSource<Any>,
) : BaseSuggestionAdapter<Any>(context, items, searchSource) {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.search_autocomplete_one_line_item, parent, false)
            .run { SearchAutocompleteOneLineItemBinding.bind(this).root }

    override fun bindView(view: View, action: Any) {
        val textView = view as TextView
        val option = action as AdvancedSearchFilters.Option
        textView.text = option.title
        // The option is stored on the view's tag, where code holding the view can read it back;
        // the casts above require the root to be a TextView and each item to be an Option.
        textView.tag = option
    }
}
