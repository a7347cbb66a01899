/*
 * Navigation host for the search session, opening the search URL on the results screen.
 */
package com.evberio.hey.feature.turbolinks

import com.evberio.hey.R

class SearchNavHost : BaseNavHost() {

    override val startLocation: String
        get() = urls.searchUrl()

    override val startDestinationId: Int = R.id.search_results_fragment
    override val sessionName = "search"

}
