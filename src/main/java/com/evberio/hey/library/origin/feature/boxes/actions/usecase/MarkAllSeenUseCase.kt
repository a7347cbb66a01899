/*
 * Marks every given posting of a box as seen, first in local storage and then on the server with
 * one box-wide call. It returns Success, NetworkError or GenericError instead of throwing.
 */
package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions
import com.evberio.hey.library.origin.models.database.Posting
import dates.formatDate
import app.model.Box
import app.result2.GenericError
import app.result2.NetworkError
import app.result2.Success
import java.io.IOException
import java.util.Date

class MarkAllSeenUseCase(
    private val boxesRepository: BoxRepository,
    private val actionRepository: BoxLocalActions
) : PostingActionUseCase(boxesRepository) {

    suspend fun markAllSeen(
        postings: List<Posting>,
        box: Box
    ): Any {
        // Copies are stamped with the current time and seen = true, then written in ascending
        // activeAt order; the untouched input list is kept for rollback.
        val seenPostings = postings.sortedBy { it.activeAt }
            .map { it.copy(updatedAt = formatDate(Date()), seen = true) }

        return try {
            // Optimistic ui updates
            actionRepository.resyncPostings(seenPostings)

            // Update the server
            boxesRepository.api().markAllSeen(box.id, boxesRepository.currentAccountId)
            Success(Unit)
        } catch (e: IOException) {
            // A network failure also rewrites the original, unchanged postings, so local state
            // returns to what it was before the call.
            actionRepository.syncPostings(postings)
            NetworkError(e)
        } catch (e: Exception) {
            actionRepository.syncPostings(postings)
            GenericError(e)
        }
    }
}
