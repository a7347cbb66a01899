package com.evberio.hey.library.origin.feature.boxes.inbox

import functions.Producer

/**
 * Kind 0 opens the unseen Imbox; any other kind opens the bubbled-up list. The result is whatever
 * navigate returns.
 */
class InboxNavigator(private val fragment: InboxFragment, private val kind: Int) : Producer {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                fragment.navigate(fragment.getNavigator().buildUrl("/imbox/unseen"))
            }

            else -> {
                fragment.navigate(fragment.getNavigator().buildUrl("/imbox/bubbled_up"))
            }
        }
    }
}
