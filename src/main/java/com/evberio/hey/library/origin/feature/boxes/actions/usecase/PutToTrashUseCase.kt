/*
 * Moves postings to the trash: each row is first rewritten locally with boxId -1, then the joined
 * ids are sent to the server; an id with no local row goes to the server only.
 */
package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions
import com.evberio.hey.library.origin.models.database.Posting
import app.result2.GenericError
import app.result2.NetworkError
import app.result2.Success
import util.PostingIdUtils
import java.io.IOException

class PutToTrashUseCase(
    boxRepository: BoxRepository,
    val syncer: BoxLocalActions
) : PostingActionUseCase(boxRepository) {

    suspend operator fun invoke(postingId: Long): Any {
        val existingPosting = findPostingById(postingId, null)

        return when (existingPosting) {
            null -> handleNonSyncedPosting {
                boxRepository.api().markTrash(postingId.toString())
            }
            else -> invoke(listOf(existingPosting))
        }
    }

    suspend operator fun invoke(postings: List<Posting>): Any {
        val ids = PostingIdUtils.joinIds(postings)
        try {
            syncer.markTrashedLocally(postings)
            boxRepository.api().markTrash(ids)
            return Success(Unit)
        } catch (e: IOException) {
            // The rows stay under boxId -1 and the original postings are recorded with MARK_TRASH.
            boxRepository.recordAction(BoxActionType.MARK_TRASH, postings)
            return NetworkError(e)
        } catch (e: Exception) {
            // Rewrites the originals: a posting from box 5 goes from boxId -1 back to 5.
            syncer.unmarkTrashedLocally(postings)
            return GenericError(e)
        }
    }
}
