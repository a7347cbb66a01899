/*
 * Navigation host for the inbox session, starting at the URL built from an empty path.
 */
package com.evberio.hey.feature.turbolinks

import com.evberio.hey.R

class InboxNavHost : BaseNavHost() {

    override val startLocation: String
        get() = urls.buildUrl("")

    override val startDestinationId: Int = R.id.inbox_fragment
    override val sessionName = "inbox"

}
