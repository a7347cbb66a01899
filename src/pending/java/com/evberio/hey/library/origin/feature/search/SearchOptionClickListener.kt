/*
 * Handles picks from the search option dropdowns. The type given at construction chooses which
 * view-model option field receives the Option taken from the clicked row's tag, and search() then
 * runs. Picking that field's clear option passes null instead. A row whose tag is not an Option is
 * ignored, and a null view throws through the !! operator.
 */
package com.evberio.hey.library.origin.feature.search

import android.view.View
import android.widget.AdapterView
import com.evberio.hey.library.origin.models.AdvancedSearchFilters

class SearchOptionClickListener(
    private val fragment: SearchFragment,
    private val type: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (type == 0) with(fragment.viewModel) {
            (view!!.tag as? AdvancedSearchFilters.Option)?.let {
                inOption.l(if (it != clearQueryOption) it else null)
                search()
            }
        } else if (type == 1) with(fragment.viewModel) {
            (view!!.tag as? AdvancedSearchFilters.Option)?.let {
                attachmentOption.l(if (it != clearAttachmentOption) it else null)
                search()
            }
        } else if (type != 2)
            // Every type other than 0, 1 and 2 lands here on labelOption, while type 2 reaches the
            // last branch, dateOption.
            with(fragment.viewModel) {
                (view!!.tag as? AdvancedSearchFilters.Option)?.let {
                    labelOption.l(if (it != clearLabelOption) it else null)
                    search()
                }
            }
        else with(fragment.viewModel) {
            (view!!.tag as? AdvancedSearchFilters.Option)?.let {
                dateOption.l(if (it != clearDateOption) it else null)
                search()
            }
        }
    }
}
