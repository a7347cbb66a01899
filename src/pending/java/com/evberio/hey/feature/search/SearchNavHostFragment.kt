/*
 * Nested navigation host for the "search" session, which opens at the built native search-history
 * URL.
 */
package com.evberio.hey.feature.search

import com.evberio.hey.base.BaseNavHostFragment

class SearchNavHostFragment : BaseNavHostFragment() {
    override val sessionName = "search"

    override val startLocation: String
        get() {
            return urlBuilder.buildUrl("/native/search/history")
        }
}
