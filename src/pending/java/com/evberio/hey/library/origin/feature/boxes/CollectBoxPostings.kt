/*
 * Feeds one box's sorted postings into a collector, with each list mapped through
 * postingsWithSpies.
 */
package com.evberio.hey.library.origin.feature.boxes

import box.Box
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

private suspend fun BoxViewModel.collectBoxPostings(
  collector: FlowCollector<List<PostingWithSpy>>,
  pair: Pair<Box, Long>,
) {
  val (box, limit) = pair
  val factory =
    sessionRepository.sortedPostingsTable(
      box = box,
      accountIds = accountIds,
      limit = limit,
    )
  // emitAll suspends while collecting, so this returns only once the repository flow completes.
  collector.emitAll(factory.map { postingsWithSpies(it) })
}
