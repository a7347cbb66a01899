/*
 * Sends the posting ids as one string to the service's unfollow.
 */
package com.evberio.hey.library.origin.feature.boxes

private suspend fun BoxViewModel.unfollowRemote(postingIds: String) {
  sessionRepository.service().unfollow(postingIds)
}
