package com.evberio.hey.library.origin.feature.boxes.actions

import com.evberio.hey.library.origin.feature.boxes.BoxRepository

class BoxLocalActions(
    private val boxRepository: BoxRepository
) {

    /**
     * Shared write path; resyncPostings delegates here, so changes apply to both.
     */
    suspend fun syncPostings(postings: List<BoxPosting>) {
        boxRepository.persistPostings(postings)
    }

    suspend fun resyncPostings(postings: List<BoxPosting>) {
        syncPostings(postings)
    }

    suspend fun replacePostings(
        updatedPostings: List<BoxPosting>,
        originalPostings: List<BoxPosting>
    ) {
        boxRepository.updatePostings(updatedPostings)
        boxRepository.databaseHolder.deletePostings(originalPostings)
    }

    /**
     * Undoes replacePostings when given the same two lists in the same argument order: originals
     * are rewritten, updated ones deleted.
     */
    suspend fun rollbackReplacePostings(
        updatedPostings: List<BoxPosting>,
        originalPostings: List<BoxPosting>
    ) {
        boxRepository.updatePostings(originalPostings)
        boxRepository.databaseHolder.deletePostings(updatedPostings)
    }
}
