package com.evberio.hey.library.origin.feature.search

import com.evberio.hey.library.origin.base.BaseNavHostFragment

class SearchNavHostFragment : BaseNavHostFragment() {
    override val sessionName = "search"

    /**
     * The search tab always opens on the native history page.
     */
    override fun getStartLocation(): String {
        return viewModelSource.buildUrl("/native/search/history")
    }
}
