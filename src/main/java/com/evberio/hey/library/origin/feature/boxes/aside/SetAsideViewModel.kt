/*
 * Moves set-aside postings into a new group, into an existing group, or out of a group, and lets
 * this box be shown only when the downloadAsidebox setting is on. Each of the three operations
 * makes re-dated copies that carry the target group id and hands them to syncPostings in
 * onBeforeRequest. On network failure it records the originals and the copies for later replay,
 * and on other errors it passes the originals back to syncPostings. The request, the callbacks and
 * the later sync all go through the inherited apiRequest and getActions.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.feature.boxes.BoxViewModel
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineRepository
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.boxes.BoxSyncState
import com.evberio.hey.library.origin.models.api.ApiChangePostingInBoxGroup
import com.evberio.hey.library.origin.models.database.Posting
import dates.formatDate
import app.model.Box
import org.koin.core.component.inject
import org.koin.core.scope.Scope

import java.util.Date

class SetAsideViewModel(
    scope: Scope,
    val store: SetAsideRepository,
    boxSyncManager: BoxSyncManager,
    boxSyncState: BoxSyncState,
) : BoxViewModel(scope, store, boxSyncManager, boxSyncState) {
    /**
     * Koin's inject() resolves this lazily, on the first call to hasBoxAccess.
     */
    private val settingsRepository: SettingsOfflineRepository by inject()

    /**
     * The preference is read on every call, so a change to the setting applies at the next check.
     */
    override fun hasBoxAccess() =
        settingsRepository.prefs.downloadAsidebox

    override fun getBoxKey(): String = "asidebox"

    /**
     * Only the exact value Long.MAX_VALUE - 1 takes the new-group path; every other id,
     * Long.MAX_VALUE included, goes to addToExistingGroup.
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
        // The postings are sorted by their old createdAt before they are re-dated, so the id list
        // sent to the server stays oldest first. For example, postings created at 10:05 and 09:00
        // are sent as [09:00 id, 10:05 id]. formatDate(Date()) runs once per copy.
        val newPostings = postings.sortedWith(compareBy { it.createdAt })
            .map { posting ->
                posting.copy(
                    createdAt = formatDate(Date()),
                    boxGroupId = groupId,
                )
            }
        // Only this path calls syncManager.sync() on success, where the existing-group path
        // resyncs just the copies.
        apiRequest(
            request = {
                store.apiCreateNewBoxGroup(box.id, newPostings.map { it.id })
            },
            onBeforeRequest = {
                getActions().syncPostings(newPostings)
            },
            onSuccess = {
                // apiCreateNewBoxGroup has already moved the copies into the server's new group.
                syncManager.sync()
            },
            onNetworkFailure = {
                store.recordAction(BoxActionType.GROUP_ADD_TO_NEW, postings, newPostings, box.id, groupId)
            },
            onError = {
                getActions().syncPostings(postings)
            },
        )
    }

    private fun addToExistingGroup(box: Box, groupId: Long, postings: List<Posting>) {
        val newPostings = postings.sortedWith(compareBy { it.createdAt })
            .map { posting ->
                posting.copy(
                    createdAt = formatDate(Date()),
                    boxGroupId = groupId,
                )
            }
        // The request names the target groupId, and on success the copies are resynced.
        apiRequest(
            request = {
                store.api().addPostingsToBoxGroup(ApiChangePostingInBoxGroup(box.id, groupId, newPostings.map { it.id }))
            },
            onBeforeRequest = {
                getActions().syncPostings(newPostings)
            },
            onSuccess = {
                getActions().resyncPostings(newPostings)
            },
            onNetworkFailure = {
                store.recordAction(BoxActionType.GROUP_ADD_TO_EXISTING, postings, newPostings, box.id, groupId)
            },
            onError = {
                getActions().syncPostings(postings)
            },
        )
    }

    /**
     * Each copy gets boxGroupId Long.MAX_VALUE, while the request and the recorded action still
     * carry groupId, the group being left.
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

        // onError restores originalPostings, so a rejected removal puts the postings back in their
        // old group.
        apiRequest(
            request = {
                store.api().deletePostingsFromBoxGroup(ApiChangePostingInBoxGroup(box.id, groupId, postings.map { it.id }))
            },
            onBeforeRequest = {
                getActions().syncPostings(postings)
            },
            onSuccess = {
                getActions().resyncPostings(postings)
            },
            onNetworkFailure = {
                store.recordAction(BoxActionType.GROUP_REMOVE_FROM, originalPostings, postings, box.id, groupId)
            },
            onError = {
                getActions().syncPostings(originalPostings)
            },
        )
    }
}
