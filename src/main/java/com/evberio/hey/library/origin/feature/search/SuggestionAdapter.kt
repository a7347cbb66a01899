/*
 * Shows contact suggestions as two-line rows and hands the list and its sorter to the base
 * adapter. createView inflates an empty row and bindView fills it from one contact, with the title
 * falling back to the email when there is no name.
 */
package com.evberio.hey.library.origin.feature.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.evberio.hey.library.origin.base.BaseSuggestionAdapter
import com.evberio.hey.library.origin.base.SearchSource
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SearchAutocompleteTwoLineItemBinding
import app.models.AutocompletableContact

class SuggestionAdapter(
    context: Context,
    suggestions: List<AutocompletableContact>,
    sorter: SearchSource<AutocompletableContact>
) : BaseSuggestionAdapter<AutocompletableContact>(context, suggestions, sorter) {

    override fun createView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): View = SearchAutocompleteTwoLineItemBinding.bind(layoutInflater.inflate(R.layout.search_autocomplete_two_line_item, viewGroup, false)).root

    override fun bindView(
        view: View,
        item: AutocompletableContact
    ) {
        val email = item.email
        with(SearchAutocompleteTwoLineItemBinding.bind(view)) {
            title.text = item.name ?: email
            // The second line appears only beside a real name; with a null name the title already
            // shows the email, which would otherwise appear twice.
            second.isVisible = item.name != null
            second.text = email
        }
    }
}
