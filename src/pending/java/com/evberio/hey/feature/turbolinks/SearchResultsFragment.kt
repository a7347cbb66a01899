/*
 * Shows search results in a web fragment with pull-to-refresh turned off, and raises or flattens
 * the search layout to show toolbar elevation. Both routing overrides use the same location test:
 * "/search/new" prefixes and any URL containing "/search?q" go to the search nav host with options
 * built from NavAnimations.append, and every other location goes to the inbox nav host. Change the
 * two tests together or routing and animation will disagree.
 */
package com.evberio.hey.feature.turbolinks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import com.evberio.hey.R
import com.evberio.hey.base.Destination
import com.evberio.hey.feature.navigation.NavAnimations
import com.evberio.turbolinks.TurbolinksNavHost
import java.util.HashMap
import l.a.c_2
import l.y.s_2

open class SearchResultsFragment : WebFragment(), Destination {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.search_results_fragment, container, false)

    override fun shouldEnablePullToRefresh(): Boolean = false

    override fun displayToolbarElevation(shouldDisplay: Boolean) {
        context?.let { context ->
            val toolbarElevation = s_2.b(context, R.dimen.toolbar_elevation)
            // Searched from the root view, so the search layout can sit outside this fragment's
            // own view; if it is missing, nothing changes.
            view?.rootView?.findViewById<ViewGroup>(R.id.search_layout)?.apply {
                elevation = if (shouldDisplay) toolbarElevation else 0F
            }
        }
    }

    // New searches and search results stay in the search nav host
    override fun navHostForNavigation(newLocation: String): TurbolinksNavHost {
        return when {
            // For example, "/search?q=abc" matches through contains, but "/search/results" does
            // not and goes to the inbox host.
            newLocation.startsWith("/search/new") ||
                newLocation.contains("/search?q") -> findNavHost(R.id.search_nav_host)
            else -> findNavHost(R.id.inbox_nav_host)
        }
    }

    override fun getNavigationOptions(
        newLocation: String,
        newPathProperties: HashMap<String, String>
    ): NavOptions {
        return when {
            newLocation.startsWith("/search/new") ||
                newLocation.contains("/search?q") -> c_2.a(NavAnimations.append)
            else -> s_2.a()
        }
    }
}
