package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.models.database.Posting
import app.model.Box
import java.io.IOException

/**
 * Records the original and updated postings, with the box and group ids, under
 * GROUP_ADD_TO_EXISTING.
 */
internal suspend fun SetAsideViewModel.recordAddToExistingGroupFailure(e: IOException, originalPostings: List<Posting>, updatedPostings: List<Posting>, box: Box, groupId: Long) {
    store.recordAction(BoxActionType.GROUP_ADD_TO_EXISTING, originalPostings, updatedPostings, box.id, groupId)
}
