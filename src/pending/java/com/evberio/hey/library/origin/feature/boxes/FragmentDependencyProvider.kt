package com.evberio.hey.library.origin.feature.boxes

import analytics.AnalyticsTracker
import com.evberio.hey.library.origin.feature.actioncable.BoxSyncActionCable
import com.evberio.hey.library.origin.helpers.KoinAware
import com.evberio.hey.library.origin.helpers.OfflineHelper
import com.evberio.hey.library.origin.helpers.Placeholder
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import functions.Producer

/** Resolves one of the fragment's dependencies from its scope, chosen by [caseIndex]; the remaining cases yield the fragment itself. */
class FragmentDependencyProvider(
    val fragment: BoxFragment,
    val caseIndex: Int
) : Producer<Any> {
    override fun invoke(): Any {
        // Indices 0 to 5 pick the types below, and any other index, negatives included, returns
        // the fragment. The result is typed Any, so callers must cast it to the type matching
        // their index.
        return when (caseIndex) {
            0 -> android.support.v4.media.a_2.s(fragment).a(Placeholder::class, null, null)
            1 -> android.support.v4.media.a_2.s(fragment).a(OfflineHelper::class, null, null)
            2 -> android.support.v4.media.a_2.s(fragment).a(KoinAware::class, null, null)
            3 -> android.support.v4.media.a_2.s(fragment).a(UserAgentBuilder::class, null, null)
            4 -> android.support.v4.media.a_2.s(fragment).a(BoxSyncActionCable::class, null, null)
            5 -> android.support.v4.media.a_2.s(fragment).a(AnalyticsTracker::class, null, null)
            6 -> fragment
            7 -> fragment
            else -> fragment
        }
    }
}
