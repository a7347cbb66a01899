package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.models.database.Posting
import event.BoxResult

private suspend fun BoxViewModel.rollbackAndReportUnfollow(originalPostings: List<Posting>) {
  // Syncs the original postings before reporting, so the error follows the rollback.
  actions.syncPostings(originalPostings)
  // The error offers a retry of the same unfollow
  glance.i(BoxResult(GenericActionError { unfollow(originalPostings) }))
}
