package com.evberio.hey.library.origin.feature.search

import androidx.lifecycle.LiveData
import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.models.SearchHistoryItem

/**
 * Search: the server's filters and contacts (through [api]), and the search history, kept in the
 * identity's cache.
 */
class SearchRepository : BaseRepository() {
    internal val prefs: HeyCachePrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get() }

    /** The stored history; each change to it is handed on. */
    val searchHistory: LiveData<List<SearchHistoryItem>?> by lazy { prefs.searchHistoryStore }

    /** The search goes to the front of the history, replacing an earlier one with the same query. */
    fun addToHistory(item: SearchHistoryItem) {
        prefs.searchHistory = listOf(item) + prefs.searchHistory.filterNot { it.mainTerm == item.mainTerm }
    }

    fun removeFromHistory(item: SearchHistoryItem) {
        prefs.searchHistory = prefs.searchHistory.filterNot { it.mainTerm == item.mainTerm }
    }
}
