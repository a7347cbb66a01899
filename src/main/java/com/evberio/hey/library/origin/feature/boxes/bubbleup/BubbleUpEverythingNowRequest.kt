/*
 * Makes the server call to bubble up everything; it passes no arguments and uses no return value.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

class BubbleUpEverythingNowRequest(
    private val viewModel: BubbleUpViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.sessionRepository.api().bubbleUpEverythingNow()
    }
}
