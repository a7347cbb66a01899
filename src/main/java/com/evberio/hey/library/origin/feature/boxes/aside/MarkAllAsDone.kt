/*
 * Moves every posting of a box group back into the Imbox, deletes the group on the server, then
 * keeps, queues or undoes the local change by outcome.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import dates.formatDate
import app.model.Box
import java.util.Date

suspend fun SetAsideViewModel.markAllAsDone(box: Box, groupId: Long) {
    val originalPostings = store.dao().getPostings(box.id, groupId)
    // Throws if no box named imbox exists.
    val imbox = findBoxNamed("imbox")!!
    // Each posting of the group is moved back into the Imbox
    val updatedPostings = originalPostings.sortedWith(compareBy { it.createdAt }).map {
        it.copy(
            createdAt = formatDate(Date()),
            boxId = imbox.id,
            boxType = imbox.kind,
            boxGroupId = Long.MAX_VALUE,
            bubbledUp = false,
        )
    }

    // Success replaces the local postings; a network failure records the action with both lists;
    // any other error rolls the local replacement back.
    apiRequest(
        request = { store.api().deleteBoxGroup(box.id, groupId) },
        onSuccess = { getActions().replacePostings(originalPostings, updatedPostings) },
        onNetworkFailure = { store.recordAction(BoxActionType.GROUP_MARK_ALL_DONE, originalPostings, updatedPostings, box.id, groupId) },
        onError = { getActions().rollbackReplacePostings(originalPostings, updatedPostings) }
    )
}
