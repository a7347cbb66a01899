/*
 * Returns an object chosen by kind: kind 0 looks up an OfflineHelper from the Koin container
 * through the fragment, and every other kind returns the InboxFragment itself.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.hey.library.origin.helpers.OfflineHelper
import org.koin.android.ext.android.get

class InboxFragmentProvider(private val fragment: InboxFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The lookup happens on each invoke rather than once in the constructor.
                fragment.get<OfflineHelper>()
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
