/*
 * Shared base of the posting use cases: it looks up boxes and postings through the repository's
 * DAOs and wraps server-only actions for postings with no local row.
 */
package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.models.database.Posting
import app.model.Box
import app.result2.GenericError
import app.result2.NetworkError
import app.result2.Success
import java.io.IOException

abstract class PostingActionUseCase(
    val boxRepository: BoxRepository
) {
    suspend fun findBoxById(boxId: Long): Box? {
        // Loads every box and scans them; returns null when no id matches.
        return boxRepository.dao().loadBoxes().find { it.id == boxId }
    }

    // Falls back to the second id when no posting matches the first one
    suspend fun findPostingById(postingId: Long, syntheticPostingId: Long?): Posting? {
        return boxRepository.postingDao().postingsWithIdIn(listOf(postingId)).firstOrNull()
            ?: syntheticPostingId?.let { id -> boxRepository.postingDao().postingsWithIdIn(listOf(id)).firstOrNull() }
    }

    /**
     * With no local row there is nothing to roll back: IOException becomes NetworkError, any other
     * Exception GenericError.
     */
    suspend fun handleNonSyncedPosting(localAction: suspend () -> Unit): Any {
        return try {
            localAction()
            Success(Unit)
        } catch (e: IOException) {
            NetworkError(e)
        } catch (e: Exception) {
            GenericError(e)
        }
    }
}
