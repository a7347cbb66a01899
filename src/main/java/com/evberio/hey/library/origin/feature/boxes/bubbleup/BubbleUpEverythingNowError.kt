/*
 * Handles an exception from the bubble-up-everything request. It first rolls back the local
 * posting swap, then publishes a failed-action event that carries a retry callback.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionFailed
import com.evberio.hey.library.origin.models.database.Posting
import events.BoxResult as Event

class BubbleUpEverythingNowError(
    private val viewModel: BubbleUpViewModel,
    private val originalPostings: List<Posting>,
    private val updatedPostings: List<Posting>
) : suspend (Exception) -> Unit {
    override suspend fun invoke(e: Exception) {
        // This rollback gets the same two list instances that BubbleUpEverythingNowReplace
        // applied. That way the local postings are restored before the failure is reported.
        viewModel.getActions().rollbackReplacePostings(originalPostings, updatedPostings)
        // The retry sits inside the event, so whoever observes actionFailed can call
        // bubbleUpEverythingNow again.
        viewModel.actionFailed.setValue(Event(BoxActionFailed(BubbleUpEverythingNowRetry(viewModel))))
    }
}

/** Asks the server again to bubble up everything now. */
class BubbleUpEverythingNowRetry(private val viewModel: BubbleUpViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.bubbleUpEverythingNow()
    }
}
