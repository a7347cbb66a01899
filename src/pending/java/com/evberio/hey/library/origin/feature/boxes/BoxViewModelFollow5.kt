/*
 * On a follow error, restores the original postings, then shows a generic error carrying a
 * rollback task for them.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.models.database.Posting
import events.result

suspend fun BoxViewModel.onFollowException(
    error: Exception,
    originalPostings: List<Posting>,
) {
    // Syncing comes first, so the postings are back before the error appears.
    getActions().syncPostings(originalPostings)
    glance.value = result(GenericActionError(RollbackPostingsTask(this@onFollowException, originalPostings, 3)))
}
