/*
 * Runs one bulk action on the given postings through BoxViewModel, chosen by fieldIndex: 0 trash,
 * 1 mark unseen, 2 bubble up, 3 follow, 4 mark seen, and any other value unfollow.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting

class BoxViewModelAction(private val viewModel: BoxViewModel, private val seenItems: List<Posting>, private val fieldIndex: Int) : () -> Unit {
    override fun invoke() {
        when (fieldIndex) {
            0 -> viewModel.markTrash(seenItems)
            1 -> viewModel.markUnseen(seenItems)
            2 -> viewModel.bubbleUpPop(seenItems)
            3 -> viewModel.follow(seenItems)
            4 -> viewModel.markSeen(seenItems)
            else -> viewModel.unfollow(seenItems)
        }
    }
}
