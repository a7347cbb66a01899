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

class MarkAsUnseenUseCase(
    private val boxesRepository: BoxRepository,
    private val actionRepository: BoxLocalActions
) : PostingActionUseCase(boxesRepository) {

    suspend fun markAsUnseen(
        postingId: Long,
        parentThreadId: Long?
    ): Any {
        // Null means no local posting was found, so there is nothing to copy and resync.
        val posting = findPostingById(postingId, parentThreadId)
        return when {
            // Marking as unseen a non-persisted posting is a special case.
            posting == null -> {
                // A non-persisted posting has no local row: only the server marks it unseen.
                handleNonSyncedPosting { actionRepository.markAsUnseenForLinkedPostingId(postingId) }
            }

            // If the posting exists, mark it as unseen in db and update the server.
            else -> markListAsUnseen(listOf(posting))
        }
    }

    suspend fun markListAsUnseen(postings: List<Posting>): Any {
        val ids = postings.ids()
        // Sorted by timestamp before the local write, the same as the seen use cases. The copies
        // get a fresh updatedAt.
        val unseenPostings = postings.sortedBy { it.activeAt }
            .map { it.copy(updatedAt = formatDate(Date()), seen = false) }

        return try {
            actionRepository.resyncPostings(unseenPostings)
            boxesRepository.api().markUnseen(ids)
            Success(Unit)
        } catch (e: IOException) {
            // A network failure keeps the local unseen state and records MARK_UNSEEN. Any other
            // failure restores the original postings.
            boxesRepository.recordAction(BoxActionType.MARK_UNSEEN, postings)
            NetworkError(e)
        } catch (e: Exception) {
            actionRepository.syncPostings(postings)
            GenericError(e)
        }
    }
}
