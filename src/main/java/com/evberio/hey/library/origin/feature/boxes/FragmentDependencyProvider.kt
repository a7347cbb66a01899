/*
 * Implements a zero-argument function so a caller can defer pulling a dependency out of the
 * BoxFragment's Koin scope until the function is invoked.
 */
package com.evberio.hey.library.origin.feature.boxes

import network.AnalyticsTracker
import com.evberio.hey.library.origin.feature.actioncable.BoxSyncActionCable
import com.evberio.hey.library.origin.helpers.KoinAware
import com.evberio.hey.library.origin.helpers.OfflineHelper
import com.evberio.hey.library.origin.helpers.Placeholder
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import org.koin.android.ext.android.get

/** Resolves one of the fragment's dependencies from its scope, chosen by [caseIndex]; the remaining cases yield the fragment itself. */
class FragmentDependencyProvider(
    val fragment: BoxFragment,
    val caseIndex: Int
) : () -> Any {
    /**
     * Each invoke repeats the lookup, so the result reflects whatever the fragment's Koin setup
     * provides at call time rather than at construction.
     */
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> fragment.get<Placeholder>()
            1 -> fragment.get<OfflineHelper>()
            2 -> fragment.get<KoinAware>()
            3 -> fragment.get<UserAgentBuilder>()
            4 -> fragment.get<BoxSyncActionCable>()
            5 -> fragment.get<AnalyticsTracker>()
            // Indexes 6 and 7, plus any value outside 0..5 including negatives, fall back to the
            // fragment itself, so the result is never null.
            6 -> fragment
            7 -> fragment
            else -> fragment
        }
    }
}
