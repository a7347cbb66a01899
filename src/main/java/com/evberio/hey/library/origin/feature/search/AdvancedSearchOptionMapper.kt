/*
 * Treats advanced-search filter options as a search source: it returns its input list unfiltered
 * and keys each option by its title.
 */
package com.evberio.hey.library.origin.feature.search

import com.evberio.hey.library.origin.base.SearchSource
import com.evberio.hey.library.origin.models.AdvancedSearchFilters

class AdvancedSearchOptionMapper : SearchSource<Any> {
    override fun search(query: String?, data: List<Any>): List<Any> = data

    override fun keyOf(o: Any): String = (o as AdvancedSearchFilters.Option).title
}
