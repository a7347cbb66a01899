/*
 * Configures the "main" navigation host; its start location is the imbox URL, rebuilt through
 * Koin's LinkResolver on every read.
 */
package com.evberio.hey.main

import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.base.BaseNavHostFragment
import org.koin.core.component.get

class MainNavHostFragment : BaseNavHostFragment() {
    override val sessionName = "main"
    override val startLocation: String get() = get<LinkResolver>().buildUrl("/imbox")
}
