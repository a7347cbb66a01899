/*
 * Sets up the "account" session, which starts at the URL builder's empty path in the
 * inactive-account fragment.
 */
package com.evberio.hey.feature.account

import com.evberio.hey.R
import com.evberio.hey.feature.turbolinks.BaseNavHost

class InactiveAccountNavHost : BaseNavHost() {
    override val sessionName = "account"
    override val startLocation: String get() = urlBuilder.url("")
    override val startDestinationId = R.id.inactive_account_fragment
}
