package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.models.api.ApiChangePostingInBoxGroup
import com.evberio.hey.library.origin.models.database.Posting
import app.model.Box

/**
 * Sends only the posting ids with the box and group ids. No local database row is touched here.
 */
internal suspend fun SetAsideViewModel.removePostingsFromBoxGroup(box: Box, groupId: Long, updatedPostings: List<Posting>) {
    store.api().deletePostingsFromBoxGroup(ApiChangePostingInBoxGroup(box.id, groupId, updatedPostings.map { it.id }))
}
