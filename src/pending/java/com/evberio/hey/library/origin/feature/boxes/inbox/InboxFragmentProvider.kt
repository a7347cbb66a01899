package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.hey.library.origin.helpers.OfflineHelper
import functions.Producer

/**
 * Kind 0 looks up an OfflineHelper for the fragment. Every other kind returns the fragment itself.
 */
class InboxFragmentProvider(private val fragment: InboxFragment, private val kind: Int) : Producer {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                android.support.v4.media.a_2.s(fragment).a(OfflineHelper::class, null, null)
            }

            1 -> {
                fragment
            }

            2 -> {
                fragment
            }

            3 -> {
                fragment
            }

            4 -> {
                fragment
            }

            5 -> {
                fragment
            }

            6 -> {
                fragment
            }

            else -> {
                fragment
            }
        }
    }
}
