/*
 * Records a bubble-up-pop with the session repository, passing the original and updated postings
 * as the action's before and after state.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.models.database.Posting
import java.io.IOException

private fun BoxViewModel.bubbleUpPopFailure(
    @Suppress("UNUSED_PARAMETER") e: IOException,
    originalPostings: List<Posting>,
    updatedPostings: List<Posting>,
) {
    // BUBBLE_UP_POP labels which change the two posting lists describe.
    sessionRepository.recordAction(
        BoxActionType.BUBBLE_UP_POP,
        originalPostings,
        updatedPostings,
    )
}
