package com.evberio.hey.library.origin.feature.boxes.aside

import androidx.room.util.performSuspending
import com.evberio.hey.library.origin.base.apiRequest
import com.evberio.hey.library.origin.feature.boxes.PostingsQuery
import dates.DateConversions
import app.model.Box
import app.ui.items.SortComparator
import java.util.Date

/**
 * Deletes the group on the server and rewrites its postings as Imbox postings.
 */
suspend fun SetAsideViewModel.markAllAsDone(box: Box, groupId: Long) {
    val database = boxRepository.database()
    val originalPostings = performSuspending(database.db, true, false, PostingsQuery(box.id, groupId))
    // Throws NullPointerException when no box is named "imbox". Nothing has been changed before
    // this point.
    val imbox = findBoxNamed("imbox")!!
    // Each posting of the group is moved back into the Imbox
    val updatedPostings = originalPostings.sortedWith(SortComparator(15)).map {
        it.copy(
            date = DateConversions.fromDate(Date()),
            boxId = imbox.id,
            boxKind = imbox.kind,
            truncated = false,
            hasAttachments = false,
            bubbledUp = false,
            position = Long.MAX_VALUE,
            bubbledUpAt = null
        )
    }

    // Local postings change only after the server delete succeeds. A recoverable failure is
    // recorded, and any other failure rolls back.
    apiRequest(
        fn = { deleteBoxGroupOnServer(box, groupId) },
        onSuccess = { replacePostingsAfterMarkAllDone(originalPostings, updatedPostings) },
        onRecoverableFailure = { e -> recordMarkAllDoneFailure(e, originalPostings, updatedPostings, box, groupId) },
        onFailure = { e -> rollbackMarkAllDone(e, originalPostings, updatedPostings, box, groupId) }
    )
}
