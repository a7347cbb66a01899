/*
 * Defines the "start" navigation session, which begins at the start_clear_fragment destination and
 * loads the native start path.
 */
package com.evberio.hey.feature.start

import com.evberio.hey.R
import com.evberio.hey.feature.turbolinks.BaseNavHost

class StartNavHost : BaseNavHost() {
    override val sessionName: String = "start"
    override val startDestinationId: Int = R.id.start_clear_fragment
    override val startLocation: String
        get() = pathResolver.url("/native/start")
}
