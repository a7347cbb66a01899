package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.models.database.Posting

/**
 * On success, the updated postings are resynced, not the original ones.
 */
internal suspend fun SetAsideViewModel.resyncAfterAddToExistingGroup(updatedPostings: List<Posting>) {
    actions.resyncPostings(updatedPostings)
}
