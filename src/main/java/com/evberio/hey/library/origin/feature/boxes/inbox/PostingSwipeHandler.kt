/*
 * Carries out a swipe on a single posting once the RecyclerView's item animations finish. The
 * posting's own flags are checked first and override the swipe direction: bubbled-up postings are
 * popped, bundles and "world/post" postings toggle seen, muted postings are followed, and only the
 * remaining postings use the saved action for that direction.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.helpers.SwipeAction
import com.evberio.hey.library.origin.helpers.SwipeDirection
import com.evberio.hey.library.origin.models.database.Posting

class PostingSwipeHandler(
    private val fragment: InboxFragment,
    private val posting: Posting,
    private val swipeDirection: SwipeDirection
) : RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

    // Applies the action configured for the swipe direction to the posting
    override fun onAnimationsFinished() {
        // Branches are checked in order, so a bubbled-up bundle is popped, not toggled.
        when {
            posting.bubbledUp -> fragment.viewModel.bubbleUpPop(listOf(posting))
            posting.isBundle() || posting.kind == "world/post" -> {
                val postings = listOf(posting)
                if (posting.seen) {
                    fragment.markAsUnseen(postings)
                } else {
                    fragment.viewModel.markSeen(postings)
                }
            }
            posting.muted -> {
                val postings = listOf(posting)
                fragment.viewModel.follow(postings)
            }
            else -> {
                val postings = listOf(posting)
                val options = fragment.viewModel.prefs

                // Example: a left swipe reads leftSwipeAction, and if that is REPLY_LATER, the
                // posting moves to laterbox whatever its seen state.
                when (
                    if (swipeDirection == SwipeDirection.LEFT) options.leftSwipeAction else options.rightSwipeAction
                ) {
                    SwipeAction.SEEN_UNSEEN ->
                        if (posting.seen) fragment.markAsUnseen(listOf(posting)) else fragment.viewModel.markSeen(listOf(posting))
                    SwipeAction.REPLY_LATER -> fragment.moveToLaterbox(postings)
                    SwipeAction.SET_ASIDE -> fragment.moveToAsidebox(postings)
                }
            }
        }
    }
}
