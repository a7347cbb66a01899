package com.evberio.hey.feature.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evberio.hey.R
import com.evberio.hey.feature.web.WebFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.session.TurboSessionNavHostFragment

@TurboNavGraphDestination(uri = "hey://fragment/web/search/results")
class SearchResultsFragment : WebFragment() {

    /**
     * Left empty so this screen never changes the toolbar elevation.
     */
    override fun setToolbarElevation(elevated: Boolean) {
    }

    /**
     * History matches only as the full built URL, while search pages match by built URL
     * prefix; e.g. the built "/search?q=a" stays in the search host, "/inbox" goes to the main host.
     */
    override fun navHostForNavigation(newLocation: String): TurboSessionNavHostFragment {
        // Check if new location is a search-related URL
        val isSearchLocation = newLocation == urlBuilder.buildUrl(
            "/native/search/history"
        ) || (
            newLocation.startsWith(urlBuilder.buildUrl("/advanced_search?")) ||
            newLocation.startsWith(urlBuilder.buildUrl("/search?"))
        )

        val navHostId = if (isSearchLocation) {
            R.id.search_nav_host
        } else {
            R.id.main_nav_host
        }

        return findNavHostFragment(navHostId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.search_results_fragment, container, false)
    }
}
