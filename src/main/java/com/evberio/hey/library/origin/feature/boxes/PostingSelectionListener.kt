/*
 * Declares callbacks for acting on postings (taps, swipes, refreshes, moves, removals and
 * selection changes) plus queries for the selected count and a title.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.helpers.SwipeDirection
import com.evberio.hey.library.origin.models.database.Posting

/**
 * Implementers must supply onPostingTapped, onRefresh, getSelectedCount, onPostingSwiped and
 * getTitle; every other callback has an empty default.
 */
interface PostingSelectionListener {
    fun onPostingTapped(posting: Posting)
    fun onRefresh()
    fun onPostingsRemoved(boxId: Long, selectedPostings: List<Posting>) {}
    fun onPostingsMoved(boxId: Long, selectedPostings: List<Posting>) {}
    fun onSelectionModeChanged(active: Boolean) {}
    fun onBoxSelected(boxId: Long) {}
    fun onDismiss() {}
    fun getSelectedCount(): Int
    fun onSelectionCleared() {}
    fun onSelectionStarted() {}
    fun onSelectionEnded() {}
    fun onPostingSwiped(posting: Posting, direction: SwipeDirection)
    fun getTitle(): String?
    fun onBulkActionsStarted() {}
    fun onBulkActionsFinished() {}
    fun onSelectionChanged() {}
}
