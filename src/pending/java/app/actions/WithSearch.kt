package app.actions

import common.SearchResult

/**
 * BaseState is not imported, so it resolves from this package.
 */
data class WithSearch(val searchResult: SearchResult) : BaseState()
