package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.models.database.Posting

internal suspend fun SetAsideViewModel.resyncAfterAddToNewGroup(updatedPostings: List<Posting>) {
    // Unlike the existing-group success path, this clears the loading flag before resyncing.
    _loading = false
    actions.resyncPostings(updatedPostings)
}
