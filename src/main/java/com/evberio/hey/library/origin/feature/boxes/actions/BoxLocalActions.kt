package com.evberio.hey.library.origin.feature.boxes.actions

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.models.database.Posting

class BoxLocalActions(
    private val boxRepository: BoxRepository
) {

    /**
     * Shared write path; resyncPostings delegates here, so changes apply to both.
     */
    suspend fun syncPostings(postings: List<Posting>) {
        boxRepository.persistPostings(postings)
    }

    suspend fun resyncPostings(postings: List<Posting>) {
        syncPostings(postings)
    }

    /** The originals' rows go first, as a moved posting keeps its id. */
    suspend fun replacePostings(
        existing: List<Posting>,
        new: List<Posting>
    ) {
        boxRepository.deletePostings(existing)
        boxRepository.persistPostings(new)
    }

    /**
     * Undoes replacePostings: the moved rows are deleted, the originals rewritten.
     */
    suspend fun rollbackReplacePostings(
        originalPostings: List<Posting>,
        movedPostings: List<Posting>
    ) {
        boxRepository.deletePostings(movedPostings)
        boxRepository.persistPostings(originalPostings)
    }

    /**
     * A trashed posting leaves its box at once, but keeps its row (under no box) until a sync
     * deletes it, so that the retry worker can still restore it when the server never takes it.
     */
    suspend fun markTrashedLocally(postings: List<Posting>) {
        boxRepository.persistPostings(postings.map { it.copy(boxId = -1) })
    }

    suspend fun unmarkTrashedLocally(postings: List<Posting>) {
        boxRepository.persistPostings(postings)
    }

    suspend fun rollbackTrashPostings(postings: List<Posting>) {
        unmarkTrashedLocally(postings)
    }

    /** A posting with no local row is marked unseen on the server only. */
    suspend fun markAsUnseenForLinkedPostingId(postingId: Long) {
        boxRepository.api().markUnseen(postingId.toString())
    }
}
