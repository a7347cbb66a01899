package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.base.apiRequest
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.boxes.BoxSyncState
import com.evberio.hey.library.origin.models.database.Posting
import animation.AnimationSet
import dates.formatDate
import app.model.Box

import java.util.Date

/**
 * Aside box screen; it is only reachable while the asidebox preference is enabled.
 */
class SetAsideViewModel(
    animationSet: AnimationSet,
    val store: SetAsideRepository,
    boxSyncManager: BoxSyncManager,
    boxSyncState: BoxSyncState,
) : BoxViewModel(animationSet, store, boxSyncManager, boxSyncState) {
    override fun hasBoxAccess() =
        settingsRepository.prefs.asideboxEnabled

    override val boxKey: String
        get() = "asidebox"

    /**
     * Routes on the sentinel id: the new-group request omits the id, while the existing-group
     * request sends it.
     */
    fun addToGroup(box: Box, groupId: Long, postings: List<Posting>) {
        // Long.MAX_VALUE - 1 stands for a group that has yet to be created
        if (groupId == Long.MAX_VALUE - 1) {
            addToNewGroup(box, groupId, postings)
        } else {
            addToExistingGroup(box, groupId, postings)
        }
    }

    private fun addToNewGroup(box: Box, groupId: Long, postings: List<Posting>) {
        // Sorting by the old createdAt before restamping keeps the postings in their original
        // order, because each copy gets the current time and the stamps may coincide.
        val newPostings = postings.sortedWith(compareBy { it.createdAt })
            .map { posting ->
                posting.copy(
                    createdAt = formatDate(Date()),
                    boxGroupId = groupId,
                )
            }
        // The untouched originals go to the failure and after-sync steps, so the cache can restore
        // them or swap them for the new copies; only newPostings is written up front.
        apiRequest(
            requestAction = {
                store.addToNewGroup(
                    box = box,
                    postings = newPostings,
                )
            },
            updateCache = {
                store.cache.savePostings(
                    newPostings = newPostings,
                )
            },
            updateAfterSync = {
                store.cache.replacePostings(
                    originalPostings = postings,
                    newPostings = newPostings,
                    box = box,
                    groupId = groupId,
                )
            },
            updateOnFailure = {
                store.cache.restorePostings(
                    originalPostings = postings,
                    box = box,
                    groupId = groupId,
                )
            },
        )
    }

    /**
     * Same steps as addToNewGroup, but the store is told which group to add to.
     */
    private fun addToExistingGroup(box: Box, groupId: Long, postings: List<Posting>) {
        val newPostings = postings.sortedWith(compareBy { it.createdAt })
            .map { posting ->
                posting.copy(
                    createdAt = formatDate(Date()),
                    boxGroupId = groupId,
                )
            }
        apiRequest(
            requestAction = {
                store.addToExistingGroup(
                    box = box,
                    groupId = groupId,
                    postings = newPostings,
                )
            },
            updateCache = {
                store.cache.savePostings(
                    newPostings = newPostings,
                )
            },
            updateAfterSync = {
                store.cache.replacePostings(
                    originalPostings = postings,
                    newPostings = newPostings,
                    box = box,
                    groupId = groupId,
                )
            },
            updateOnFailure = {
                store.cache.restorePostings(
                    originalPostings = postings,
                    box = box,
                    groupId = groupId,
                )
            },
        )
    }

    /**
     * groupId names the group being left: the store and cache still need it even though each
     * copy's boxGroupId becomes Long.MAX_VALUE.
     */
    fun removeFromGroup(box: Box, groupId: Long, originalPostings: List<Posting>) {
        // Long.MAX_VALUE takes the postings out of any group
        val postings = originalPostings.sortedWith(compareBy { it.createdAt })
            .map { posting ->
                posting.copy(
                    createdAt = formatDate(Date()),
                    boxGroupId = Long.MAX_VALUE,
                )
            }

        apiRequest(
            requestAction = {
                store.removeFromGroup(
                    box = box,
                    groupId = groupId,
                    postings = postings,
                )
            },
            updateCache = {
                store.cache.savePostings(
                    newPostings = postings,
                )
            },
            updateAfterSync = {
                store.cache.replacePostings(
                    originalPostings = originalPostings,
                    newPostings = postings,
                    box = box,
                    groupId = groupId,
                )
            },
            updateOnFailure = {
                store.cache.restorePostings(
                    originalPostings = originalPostings,
                    box = box,
                    groupId = groupId,
                )
            },
        )
    }
}
