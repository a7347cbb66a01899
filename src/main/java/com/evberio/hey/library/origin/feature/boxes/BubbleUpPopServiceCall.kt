/*
 * Suspends while the session API's bubbleUpPop call receives the posting ids string.
 */
package com.evberio.hey.library.origin.feature.boxes

private suspend fun BoxViewModel.bubbleUpPopServiceCall(postingIds: String) {
    sessionRepository.api().bubbleUpPop(postingIds)
}
