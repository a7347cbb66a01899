package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.models.database.Posting

/**
 * Passes both lists so the originals are swapped for their Imbox copies.
 */
internal suspend fun SetAsideViewModel.replacePostingsAfterMarkAllDone(originalPostings: List<Posting>, updatedPostings: List<Posting>) {
    actions.replacePostings(originalPostings, updatedPostings)
}
