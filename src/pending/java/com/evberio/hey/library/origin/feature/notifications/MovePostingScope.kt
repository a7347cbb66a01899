package com.evberio.hey.library.origin.feature.notifications

import androidx.room.util.performSuspending
import com.evberio.hey.library.origin.feature.boxes.BoxQuery
import kotlinx.coroutines.CoroutineScope

internal class MovePostingScope(
        private val helper: NotificationsHelper,
        private val boxKind: String,
        private val postingId: Long
) : suspend CoroutineScope.() -> Unit {
    // Reads the box of the given kind (read-only, no transaction) and, if found, moves the posting into it.
    override suspend fun invoke(p1: CoroutineScope) {
        val box = performSuspending(helper.getRepository().databaseHolder.database, true, false, BoxQuery(boxKind, 0))
        // If no box of this kind is found, nothing is moved and no API call is made.
        box?.let { helper.execute(MovePostingAction(helper, postingId, it)) }
    }
}
