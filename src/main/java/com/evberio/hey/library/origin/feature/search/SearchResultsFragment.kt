/*
 * Shows search results as a web page and chooses where onward links open: the history page,
 * searches and advanced searches stay in the search tab's nav host, and other links go to the main
 * one. It reloads once a form submission finishes and leaves the app bar elevation unchanged.
 */
package com.evberio.hey.library.origin.feature.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.hideKeyboard
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.resources.R
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.session.TurboSessionNavHostFragment

@TurboNavGraphDestination(uri = "hey://fragment/web/search/results")
class SearchResultsFragment : WebFragment() {
    override fun setAppBarElevation(elevated: Boolean) = Unit

    override fun onFormSubmissionFinished(location: String) {
        super.onFormSubmissionFinished(location)

        refresh()
    }

    override fun navHostForNavigation(newLocation: String): TurboSessionNavHostFragment {
        // The history URL must match exactly, the others only by substring; "/advanced_search?"
        // needs its own check because it does not contain "/search?".
        val shouldNavigateInSearchTab = newLocation == bridgeHelper.buildUrl("/native/search/history") ||
            newLocation.contains("/search?") || newLocation.contains("/advanced_search?")

        val navHostId = if (shouldNavigateInSearchTab) {
            R.id.search_nav_host
        } else {
            R.id.main_nav_host
        }

        return findNavHostFragment(navHostId)
    }

    override fun shouldNavigateTo(newLocation: String): Boolean {
        // Leaving a search page for advanced search closes the keyboard.
        if (newLocation.contains("/advanced_search?") && location.contains("/search?")) {
            view?.hideKeyboard()
        }

        return super.shouldNavigateTo(newLocation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.search_results_fragment, container, false)
}
