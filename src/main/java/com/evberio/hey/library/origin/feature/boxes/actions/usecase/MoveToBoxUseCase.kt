/*
 * Moves postings to another box: local rows are replaced by copies carrying the destination's id
 * and kind, then the server moves them, and an id with no local row is moved on the server only.
 * Network failures keep the local move and record it; other failures undo it.
 */
package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions
import com.evberio.hey.library.origin.models.database.Posting
import app.model.Box
import app.result2.GenericError
import app.result2.NetworkError
import app.result2.Success
import util.PostingIdUtils
import java.io.IOException

class MoveToBoxUseCase(
    boxRepository: BoxRepository,
    val syncer: BoxLocalActions
) : PostingActionUseCase(boxRepository) {

    suspend operator fun invoke(postingId: Long, boxId: Long): Any {
        // An unknown box makes requireNotNull throw, which, like any lookup failure, returns
        // GenericError before a posting is looked up or the server is called.
        val destBox = try {
            requireNotNull(findBoxById(boxId))
        } catch (e: Exception) {
            return GenericError(e)
        }
        val existingPosting = findPostingById(postingId, null)

        return when (existingPosting) {
            null -> handleNonSyncedPosting {
                boxRepository.movePostings(postingId.toString(), boxId)
            }
            else -> invoke(listOf(existingPosting), destBox)
        }
    }

    suspend operator fun invoke(
        postings: List<Posting>,
        newDestination: Box
    ): Any {
        val ids = PostingIdUtils.joinIds(postings)
        val movedPostings = postings.map { posting ->
            posting.copy(boxId = newDestination.id, boxType = newDestination.kind)
        }

        try {
            syncer.replacePostings(existing = postings, new = movedPostings)
            boxRepository.movePostings(ids, newDestination.id)
            return Success(Unit)
        } catch (e: IOException) {
            boxRepository.recordAction(BoxActionType.MOVE, postings, movedPostings, newDestination.id)
            return NetworkError(e)
        } catch (e: Exception) {
            // Example: a posting in box 3 moved to box 7 has its box-3 row deleted and a box-7
            // copy written; this rollback deletes the copy and writes the box-3 row back.
            syncer.rollbackReplacePostings(originalPostings = postings, movedPostings = movedPostings)
            return GenericError(e)
        }
    }
}
