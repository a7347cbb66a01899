package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.models.database.Posting
import events.BoxResult
import app.model.Box

/**
 * On failure, resyncs the original postings, then emits an error event for the group action with 1
 * as its last argument.
 */
internal suspend fun SetAsideViewModel.syncAfterAddToNewGroup(e: Exception, originalPostings: List<Posting>, box: Box, groupId: Long) {
    actions.syncPostings(originalPostings)
    boxEvents.i(BoxResult(GenericActionError(SetAsideGroupAction(this, box, groupId, originalPostings, 1))))
}
