/*
 * Two TextWatchers that act only after an edit. SearchTextWatcher tints the field's start icon
 * according to whether the field holds text. MenuSearchTextWatcher refreshes the bulk-action
 * sheet's search field and rebuilds the adapter's rows from allItems, keeping the adapter's
 * grouping setting and passing null as the third argument.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import com.evberio.hey.library.origin.feature.search.SearchFragment
import com.evberio.hey.library.resources.R
import com.google.android.material.textfield.TextInputLayout

class SearchTextWatcher(
    private val field: TextInputLayout,
    private val fragment: SearchFragment
) :
    TextWatcher {

    @Override
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    @Override
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No-op
    }

    @Override
    override fun afterTextChanged(s: Editable?) {
        // Null or blank text uses the field's placeholder text color; any other text uses the
        // primary variant color from resources.
        val startDrawableColor = when {
            s.isNullOrBlank() -> field.placeholderTextColor
            else -> {
                // requireContext throws if the fragment is not attached, so this watcher must only
                // fire while it is.
                val color = fragment.requireContext().getColor(R.color.color_primary_variant)
                ColorStateList.valueOf(color)
            }
        }
        field.setStartIconTintList(startDrawableColor)
    }
}

// Filters the menu items by title while the search field has focus.
class MenuSearchTextWatcher(
    private val binding: BulkActionSheetBinding,
    private val adapter: MenuListAdapter
) :
    TextWatcher {

    @Override
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    @Override
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No-op
    }

    @Override
    override fun afterTextChanged(s: Editable?) {
        refreshSearchField(binding)
        val searchField = binding.searchField
        if (searchField.hasFocus()) {
            val query = s.toString()
            // Blank input clears the field and restores the full list, then runs
            // refreshSearchField again after clearing.
            if (query.isBlank()) {
                searchField.text?.clear()
                adapter.submitRows(adapter.buildRows(adapter.allItems, adapter.groupingEnabled, null))
                refreshSearchField(binding)
            } else {
                // Case-insensitive substring match on title; for example, the query ma matches
                // Email and Mark.
                val matchingItems = adapter.allItems.filter { it.title.contains(query, ignoreCase = true) }
                adapter.submitRows(adapter.buildRows(matchingItems, adapter.groupingEnabled, null))
            }
        }
    }
}
