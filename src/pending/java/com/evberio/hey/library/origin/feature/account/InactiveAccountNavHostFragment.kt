package com.evberio.hey.library.origin.feature.account

import com.evberio.hey.library.origin.base.BaseNavHostFragment

class InactiveAccountNavHostFragment : BaseNavHostFragment() {
    override val sessionName = "account"

    /**
     * Recomputed on each read from the navigator, with an empty path.
     */
    override val startLocation: String
        get() = navigator.buildUrl("")
}
