/*
 * Moves one posting to a box via the repository's API; the request pairs the posting id, as a
 * string, with the box id.
 */
package com.evberio.hey.library.origin.feature.notifications

import com.evberio.hey.library.origin.models.api.ApiMovePostings
import app.model.Box

internal class MovePostingAction(
        private val helper: NotificationsHelper,
        private val postingId: Long,
        private val box: Box
) : suspend () -> Unit {
    override suspend fun invoke() {
        helper.getRepository().api().movePostings(ApiMovePostings(postingId.toString(), box.id))
    }
}
