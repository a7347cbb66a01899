/*
 * Handles an IOException from the bubble-up request by recording the action in the session
 * repository. Unlike the error handler, it does not roll anything back.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.models.database.Posting
import java.io.IOException

class BubbleUpEverythingNowFailure(
    private val viewModel: BubbleUpViewModel,
    private val originalPostings: List<Posting>,
    private val updatedPostings: List<Posting>
) : suspend (IOException) -> Unit {
    override suspend fun invoke(e: IOException) {
        // Both the before and after posting lists go to recordAction together with the action
        // type.
        viewModel.sessionRepository.recordAction(BoxActionType.BUBBLE_UP_EVERYTHING_NOW, originalPostings, updatedPostings)
    }
}
