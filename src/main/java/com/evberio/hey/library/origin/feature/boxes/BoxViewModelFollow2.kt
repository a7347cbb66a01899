/*
 * Hands the updated postings unchanged to the actions object's resyncPostings step.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting

suspend fun BoxViewModel.resyncFollowedPostings(
    updatedPostings: List<Posting>,
) { getActions().resyncPostings(updatedPostings) }
