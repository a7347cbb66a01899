/*
 * Nav host for the "account" session, whose start location is resolved from an empty path each
 * time it is read.
 */
package com.evberio.hey.feature.account

import com.evberio.hey.base.BaseNavHostFragment

class InactiveAccountNavHostFragment : BaseNavHostFragment() {
    override val sessionName: String = "account"
    override val startLocation: String
        get() = locationResolver.location("")
}
