/*
 * Builds and launches the bubble-up-everything action. It reads the current postings of the box
 * named "bubblebox" and derives copies marked bubbled up that point at the "imbox" box. It then
 * hands both lists to the view model's apiRequest together with the request, replace, success,
 * failure and error steps.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import date.toTimestampString
import java.util.Date
import kotlinx.coroutines.flow.first

class BubbleUpEverythingNowLoad(
    private val viewModel: BubbleUpViewModel
) {
    suspend operator fun invoke() {
        // Either lookup may return null. With no bubble box, both lists are empty; with no imbox,
        // each copy keeps its own boxId and kind.
        val bubbleBox = viewModel.findBoxNamed("bubblebox")
        val imboxBox = viewModel.findBoxNamed("imbox")
        // Unbundled postings of the bubble box for the current accounts
        val originalPostings = bubbleBox?.let {
            // first() takes a single current snapshot of the flow instead of keeping a collector
            // open.
            viewModel.sessionRepository.observePostings(
                it,
                viewModel.getAccountIds()
            ).first().postings
        }.orEmpty()

        // This gives one copy per original in the same order and size. Each copy gets its own
        // Date() timestamp at mapping time.
        val updatedPostings =
            originalPostings.map { posting ->
                posting.copy(
                    bubbledUp = true,
                    updatedAt = Date().toTimestampString(),
                    boxId = imboxBox?.id ?: posting.boxId,
                    kind = imboxBox?.kind ?: posting.kind
                )
            }

        // The replace, failure and error steps share these exact list instances, so a rollback or
        // recorded action refers to the postings computed here.
        viewModel.apiRequest(
            BubbleUpEverythingNowRequest(viewModel),
            BubbleUpEverythingNowReplace(viewModel, originalPostings, updatedPostings),
            BubbleUpEverythingNowSuccess(viewModel),
            BubbleUpEverythingNowFailure(viewModel, originalPostings, updatedPostings),
            BubbleUpEverythingNowError(viewModel, originalPostings, updatedPostings)
        )
    }
}
