/*
 * Undoes a failed bubble-up-pop by restoring the original postings, then publishes a generic error
 * result that carries a rollback task.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.models.database.Posting
import results.BoxResult

private suspend fun BoxViewModel.bubbleUpPopGenericFailure(
    originalPostings: List<Posting>,
    updatedPostings: List<Posting>,
) {
    // The rollback runs first, so postings are restored before the error result is emitted.
    actions.rollbackReplacePostings(originalPostings, updatedPostings)
    val error = GenericActionError(
        RollbackPostingsTask(this, originalPostings, 2)
    )
    boxResult.i(BoxResult(error))
}
