package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.models.api.ApiNewBoxGroup
import com.evberio.hey.library.origin.models.api.ApiNewBoxGroupResult

class SetAsideRepository : BoxRepository() {
    /**
     * If createNewBoxGroup throws, no local posting is changed.
     */
    suspend fun apiCreateNewBoxGroup(boxId: Long, postingIds: List<Long>): ApiNewBoxGroupResult {
        // Create new box group on the server
        val apiNewBoxGroupResult = api().createNewBoxGroup(boxId, ApiNewBoxGroup(postingIds))

        // Get the box's postings that are in the group being created
        val postings = dao().getPostings(boxId, Long.MAX_VALUE - 1)
            .map { posting ->
                // Move them to the newly created box group
                posting.copy(boxGroupId = apiNewBoxGroupResult.id)
            }

        // Save the updated postings
        persistPostings(postings)
        return apiNewBoxGroupResult
    }
}
