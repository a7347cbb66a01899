/*
 * Marks a list of postings as seen locally, then sends their ids to the server. A network failure
 * keeps the local change and records the action, while any other failure rewrites the original
 * postings.
 */
package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions
import com.evberio.hey.library.origin.models.database.Posting
import dates.formatDate
import app.result2.GenericError
import app.result2.NetworkError
import app.result2.Success
import util.ids
import java.io.IOException
import java.util.Date

class MarkAsSeenUseCase(
    private val boxesRepository: BoxRepository,
    private val actionRepository: BoxLocalActions
) : PostingActionUseCase(boxesRepository) {

    suspend fun markAsSeen(postings: List<Posting>): Any {
        val ids = postings.ids()

        val seenPostings = postings.sortedBy { it.activeAt }
            .map { it.copy(updatedAt = formatDate(Date()), seen = true) }

        return try {
            // Optimistic ui updates
            actionRepository.resyncPostings(seenPostings)

            // Update the server
            boxesRepository.api().markSeen(ids)
            Success(Unit)
        } catch (e: IOException) {
            // The seen rows written above stay as they are; the original postings are handed to
            // recordAction with MARK_SEEN.
            boxesRepository.recordAction(BoxActionType.MARK_SEEN, postings)
            NetworkError(e)
        } catch (e: Exception) {
            // Rewriting the unchanged inputs restores each posting's earlier seen value and
            // updatedAt.
            actionRepository.syncPostings(postings)
            GenericError(e)
        }
    }
}
