/*
 * Once the request succeeds, ignores its Unit result and posts a BoxActionSucceeded event to
 * actionCompleted without touching any postings.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionSucceeded
import events.BoxResult as Event

class BubbleUpEverythingNowSuccess(
    private val viewModel: BubbleUpViewModel
) : suspend (Unit) -> Unit {
    override suspend fun invoke(result: Unit) {
        viewModel.actionCompleted.setValue(Event(BoxActionSucceeded))
    }
}
