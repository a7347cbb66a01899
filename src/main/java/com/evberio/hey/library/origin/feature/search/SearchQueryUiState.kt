package com.evberio.hey.library.origin.feature.search

/** The search field's state: nothing typed yet, or a query ready to search. */
sealed interface SearchQueryUiState {
    object Initial : SearchQueryUiState
    object SearchReady : SearchQueryUiState
}
