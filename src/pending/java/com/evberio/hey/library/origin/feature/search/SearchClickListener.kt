/*
 * Handles clicks on the search screen's buttons, with the type given at construction choosing the
 * action: 0 passes null query text and a result wrapping the history page URL before searching, 1
 * navigates back, 2 toggles the filter panel, and any other value passes null to every advanced
 * filter field and then searches.
 */
package com.evberio.hey.library.origin.feature.search

import android.view.View
import event.BoxResult
import io.sentry.config.a_2

class SearchClickListener(
    private val fragment: SearchFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> with(fragment.viewModel) {
                queryText.l(null)
                searchResult.l(BoxResult(store.url("/native/search/history")))
                isSearching.l(false)
                search()
                a_2.y(fragment.binding.searchField)
            }
            1 -> fragment.navigateBack()
            2 -> with(fragment.viewModel) {
                // A null value read from isFiltersShown counts as false, so the first toggle
                // passes true.
                isFiltersShown.l(!((isFiltersShown.d() as Boolean?) ?: false))
                if (!fragment.binding.searchField.hasFocus())
                    a_2.n(fragment.binding.searchField)
            }
            else -> with(fragment.viewModel) {
                inOption.l(null)
                attachmentOption.l(null)
                requiredTerms.l(null)
                noneTerms.l(null)
                exactPhrase.l(null)
                fromSender.l(null)
                toRecipient.l(null)
                subjectTerm.l(null)
                dateOption.l(null)
                labelOption.l(null)
                search()
            }
        }
    }
}
