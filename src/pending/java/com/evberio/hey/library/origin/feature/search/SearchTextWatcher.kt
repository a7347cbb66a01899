/*
 * Copies the text of one search input into a matching view model field after each edit, then runs
 * a search; the watcherKind code chosen at construction picks the field, so one class can serve
 * several inputs.
 */
package com.evberio.hey.library.origin.feature.search

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(
    val fragment: SearchFragment,
    val watcherKind: Int,
) : TextWatcher {

    /**
     * Codes for watcherKind; any other value reaches the else branch and writes subjectTerm.
     */
    companion object {
        const val QUERY = 0
        const val REQUIRED = 1
        const val NONE = 2
        const val EXACT_PHRASE = 3
        const val FROM = 4
        const val TO = 5
    }

    /**
     * Left empty because only the finished text, read in afterTextChanged, is used.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (watcherKind) {
            QUERY      -> {
                val q = s?.toString()
                // Only re-run the search when the query actually changed
                if (fragment.viewModel.query.value != q) {
                    fragment.viewModel.query.value = q
                    fragment.viewModel.search()
                }
            }
            // Unlike QUERY, these branches write and search on every edit, even when the new text
            // equals the stored value; a null Editable stores null.
            REQUIRED   -> { fragment.viewModel.requiredTerms.value = s?.toString(); fragment.viewModel.search() }
            NONE       -> { fragment.viewModel.noneTerms.value    = s?.toString(); fragment.viewModel.search() }
            EXACT_PHRASE -> { fragment.viewModel.exactPhrase.value = s?.toString(); fragment.viewModel.search() }
            FROM       -> { fragment.viewModel.fromSender.value   = s?.toString(); fragment.viewModel.search() }
            TO         -> { fragment.viewModel.toRecipient.value  = s?.toString(); fragment.viewModel.search() }
            else       -> { fragment.viewModel.subjectTerm.value  = s?.toString(); fragment.viewModel.search() }
        }
    }
}
