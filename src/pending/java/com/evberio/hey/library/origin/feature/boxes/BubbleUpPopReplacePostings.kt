/*
 * Applies a bubble-up-pop locally by swapping the original postings for the updated ones through
 * the box actions.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting

private suspend fun BoxViewModel.bubbleUpPopReplacePostings(
    originalPostings: List<Posting>,
    updatedPostings: List<Posting>,
) {
    actions.replacePostings(originalPostings, updatedPostings)
}
