/*
 * Navigates the inbox fragment to one of two app paths: kind 0 builds the unseen listing URL, and
 * any other kind builds the bubbled-up one.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox



class InboxNavigator(private val fragment: InboxFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                fragment.navigate(fragment.navigator.buildUrl("/imbox/unseen"))
            }

            else -> {
                fragment.navigate(fragment.navigator.buildUrl("/imbox/bubbled_up"))
            }
        }
    }
}
