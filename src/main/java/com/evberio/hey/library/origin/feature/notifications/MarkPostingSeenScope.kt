/*
 * Adapts the mark-seen action to a CoroutineScope-receiving suspend function, ignoring the scope
 * and handing the action to helper.execute.
 */
package com.evberio.hey.library.origin.feature.notifications

import kotlinx.coroutines.CoroutineScope

internal class MarkPostingSeenScope(
        private val helper: NotificationsHelper,
        private val postingId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        helper.execute(MarkPostingSeenAction(helper, postingId))
    }
}
