/*
 * Sits between a paging flow and its downstream collector. It reorders each non-empty batch of
 * postings and sets the view model's enabled flag and title before forwarding the batch.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import kotlinx.coroutines.flow.FlowCollector
import paging.LoadedCount
import paging.emptyLoadedCount

class BubbleUpPostingsCollector(
    private val upstream: FlowCollector<LoadedCount>,
    private val viewModel: BubbleUpViewModel
) : FlowCollector<LoadedCount> {
    override suspend fun emit(value: LoadedCount) {
        var loadedCount = value
        loadedCount = when (loadedCount) {
            // A value equal to emptyLoadedCount is forwarded unchanged, and enabled and title keep
            // their previous values.
            emptyLoadedCount -> loadedCount
            else -> {
                // postings without a surprise schedule come first, the rest after them
                val (postingsToShow, postingsToHide) = loadedCount.postings.asSequence()
                    .toMutableList()
                    .sortedBy { posting -> posting.bubbleUpSchedule?.bubbleUpAt }
                    .partition { posting -> posting.bubbleUpSchedule?.surpriseMe != true }
                // sortedBy puts null bubbleUpAt values first, and partition keeps that order
                // within each group. For example, null, 5 and 3, where 3 is surprise-me, becomes
                // null, 5, 3.
                val shownOrHidden =
                    listOf(postingsToShow, postingsToHide).flatten() // this is still sorted

                // disable Bubble Up-ing All Hidden Items if there are none.
                viewModel.enabled.value = shownOrHidden.isNotEmpty()

                // update title
                viewModel.titleRes.value = if (shownOrHidden.isEmpty()) {
                    R.string.bubble_up
                } else {
                    R.string.will_bubble_up
                }

                // Only the postings list is replaced; totalPostingsLoaded is carried over from the
                // incoming value.
                LoadedCount(shownOrHidden, loadedCount.totalPostingsLoaded)
            }
        }
        upstream.emit(loadedCount)
    }
}
