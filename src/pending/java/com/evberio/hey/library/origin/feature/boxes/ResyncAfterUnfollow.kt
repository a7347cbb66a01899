/*
 * Hands the updated postings to actions.resyncPostings, suspending until that call returns.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting

private suspend fun BoxViewModel.resyncAfterUnfollow(updatedPostings: List<Posting>) {
  actions.resyncPostings(updatedPostings)
}
