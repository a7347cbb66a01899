/*
 * Marks a box's postings as seen through the use case and reports the outcome.
 */
package com.evberio.hey.library.origin.feature.boxes

import box.Box
import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.feature.boxes.actions.MarkAllSeen
import com.evberio.hey.library.origin.feature.boxes.actions.MarkAllSeenOfflineAction
import events.result
import results.ActionResult

suspend fun BoxViewModel.markAllSeen(box: Box) {
    // The query only returns postings for these account ids.
    val accountIds = getAccountIds()
    // Unbundled, unseen postings of the box for the given accounts, newest first.
    val postings = sessionRepository.database().query(box.id, accountIds)
    val actionResult = markAllSeenUseCase.value.markAllSeen(postings, box)
    // Success sets loadedBoxes to MarkAllSeen. A generic error or a network error sets glance to
    // an error or offline action, each wrapping a ViewModelInvoker for this view model and box.
    // Any other result changes neither value.
    when (actionResult) {
        is ActionResult.Success -> loadedBoxes.value = result(MarkAllSeen)
        is ActionResult.GenericError -> glance.value = result(GenericActionError(ViewModelInvoker(this@markAllSeen, box, 0)))
        is ActionResult.NetworkError -> glance.value = result(MarkAllSeenOfflineAction(ViewModelInvoker(this@markAllSeen, box, 1)))
        else -> {}
    }
}
