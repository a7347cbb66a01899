/*
 * Nav host for the account session; startLocation asks Koin for a LinkResolver on each read and
 * builds the URL from an empty path.
 */
package com.evberio.hey.library.origin.feature.account

import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.base.BaseNavHostFragment
import org.koin.core.component.get

class InactiveAccountNavHostFragment : BaseNavHostFragment() {
    override val sessionName = "account"

    override val startLocation: String
        get() = get<LinkResolver>().buildUrl("")
}
