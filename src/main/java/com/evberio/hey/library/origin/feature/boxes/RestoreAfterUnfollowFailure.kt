/*
 * Records an UNFOLLOW action for the original postings in the session repository, passing the list
 * as given.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.models.database.Posting

private fun BoxViewModel.restoreAfterUnfollowFailure(originalPostings: List<Posting>) {
  sessionRepository.recordAction(BoxActionType.UNFOLLOW, originalPostings)
}
