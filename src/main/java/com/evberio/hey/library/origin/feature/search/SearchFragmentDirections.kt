/*
 * Builds the navigation from the search screen to its results. The companion's factory returns a
 * NavDirections whose action id is the results action and whose bundle carries query and filters
 * as strings.
 */
package com.evberio.hey.library.origin.feature.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evberio.hey.library.resources.R

/** The search screen's directions, as Safe Args writes them: to the results of a query or of filters. */
public class SearchFragmentDirections private constructor() {
    /**
     * As a data class, two directions with equal query and filters are equal.
     */
    private data class ActionSearchFragmentToSearchResultsFragment(
        public val query: String? = null,
        public val filters: String? = null,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_searchFragment_to_searchResultsFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null argument is still put under its key, so the bundle always holds both
                // keys.
                result.putString("query", this.query)
                result.putString("filters", this.filters)
                return result
            }
    }

    public companion object {
        public fun actionSearchFragmentToSearchResultsFragment(query: String? = null, filters: String? = null): NavDirections =
            ActionSearchFragmentToSearchResultsFragment(query, filters)
    }
}
