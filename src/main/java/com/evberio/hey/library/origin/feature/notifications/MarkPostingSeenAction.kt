/*
 * Marks one posting as seen through the repository's API, sending its id as a string.
 */
package com.evberio.hey.library.origin.feature.notifications

internal class MarkPostingSeenAction(
        private val helper: NotificationsHelper,
        private val postingId: Long
) : suspend () -> Unit {
    override suspend fun invoke() {
        helper.getRepository().api().markSeen(postingId.toString())
    }
}
