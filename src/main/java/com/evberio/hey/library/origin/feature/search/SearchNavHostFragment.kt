/*
 * Hosts the "search" navigation session, which opens on the native search history page.
 */
package com.evberio.hey.library.origin.feature.search

import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.base.BaseNavHostFragment
import org.koin.core.component.get

class SearchNavHostFragment : BaseNavHostFragment() {
    override val sessionName = "search"

    override val startLocation: String
        get() = get<LinkResolver>().buildUrl("/native/search/history")
}
