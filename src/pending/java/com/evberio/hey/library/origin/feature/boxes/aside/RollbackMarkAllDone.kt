package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.models.database.Posting
import events.BoxResult
import app.model.Box

/**
 * Undoes the replacement using both lists, then emits an error event for the mark-all-done action.
 */
internal suspend fun SetAsideViewModel.rollbackMarkAllDone(e: Exception, originalPostings: List<Posting>, updatedPostings: List<Posting>, box: Box, groupId: Long) {
    actions.rollbackReplacePostings(originalPostings, updatedPostings)
    boxEvents.i(BoxResult(GenericActionError(SetAsideMarkAllDoneAction(this, box, groupId))))
}
