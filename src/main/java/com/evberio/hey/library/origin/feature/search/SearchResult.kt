package com.evberio.hey.library.origin.feature.search

/** Where a search leads: the results of a plain query, or of a query with filters (each a location). */
sealed class SearchResult {
    data class CreateQuery(val query: String) : SearchResult()
    data class CreateFilters(val filters: String) : SearchResult()
}
