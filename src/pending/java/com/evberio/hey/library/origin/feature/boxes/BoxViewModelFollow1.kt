/*
 * Sends the given posting id string to the session service's follow call.
 */
package com.evberio.hey.library.origin.feature.boxes

suspend fun BoxViewModel.followPostings(postingIds: String) { sessionRepository.service().follow(postingIds) }
