/*
 * Runs one queued posting action against the server as a WorkManager job and, once retries are
 * used up, undoes the matching local change. doWork reads the action name, posting lists and
 * target box from inputData, then calls executeServerAction. It returns success, retry, or the
 * result of handleFailure, which rolls back and then fails. The repository is resolved lazily
 * through Koin.
 */
package com.evberio.hey.feature.boxes

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.evberio.hey.models.api.ApiMovePostings
import com.evberio.hey.models.database.Posting
import com.squareup.moshi.Types
import lib.json.moshi
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class BoxActionRetryWorker(
    val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), KoinComponent {
    private val repository: BoxRepository by inject()
    /**
     * runAttemptCount starts at 0, so the job makes at most four runs: three retries, then the
     * rollback on the fourth.
     */
    private val maxRetryAttempts = 3

    override suspend fun doWork(): Result {
        // A missing actionType or postings entry throws before any server call or rollback is
        // attempted.
        val actionType = inputData.getString("actionType")
            ?: throw IllegalStateException("No action type")

        val postings = inputData.getString("postings")
            ?.let {
                moshi().adapter<List<Posting>>(
                    Types.newParameterizedType(List::class.java, Posting::class.java)
                ).fromJson(it)
            }
            ?: throw IllegalStateException("No postings")

        // This entry is optional; only the MOVE rollback reads it, and the checkNotNull there
        // throws if it was absent.
        val updatedPostings = inputData.getString("updatedPostings")
            ?.let {
                moshi().adapter<List<Posting>>(
                    Types.newParameterizedType(List::class.java, Posting::class.java)
                ).fromJson(it)
            }

        // An absent key yields -1L, which is passed on unchanged.
        val targetBoxId = inputData.getLong("targetBoxId", -1L)

        return if (executeServerAction(actionType, postings, targetBoxId)) {
            Result.success()
        } else if (runAttemptCount < maxRetryAttempts) {
            Result.retry()
        } else {
            handleFailure(actionType, postings, updatedPostings)
        }
    }

    private suspend fun handleFailure(
        actionType: String,
        originalPostings: List<Posting>,
        updatedPostings: List<Posting>?,
    ): Result {
        executeRollback(actionType, originalPostings, updatedPostings)
        return Result.failure()
    }

    // Restores the local state that was changed before the server action failed
    private suspend fun executeRollback(
        actionType: String,
        originalPostings: List<Posting>,
        updatedPostings: List<Posting>?,
    ) {
        when (actionType) {
            "MARK_UNSEEN",
            "MARK_SEEN",
            -> repository.rollbackSeenStatus(originalPostings)

            "MARK_TRASH" -> repository.rollbackMarkTrash(originalPostings)

            "UNFOLLOW",
            "FOLLOW",
            -> repository.rollbackFollowStatus(originalPostings)

            "MOVE" -> rollbackMove(originalPostings, checkNotNull(updatedPostings))
        }
    }

    private suspend fun executeServerAction(
        actionType: String,
        postings: List<Posting>,
        targetBoxId: Long?,
    ): Boolean {
        // Ids are sent as one comma-separated string, so ids 4 and 9 become "4,9".
        val postingIds = postings.map { it.id }.joinToString(",")

        val isOk = try {
            when (actionType) {
                "MARK_UNSEEN" -> repository.api.markUnseen(postingIds)
                "MARK_SEEN" -> repository.api.markSeen(postingIds)
                "MARK_TRASH" -> repository.api.markTrash(postingIds)
                "UNFOLLOW" -> repository.api.unfollow(postingIds)
                "FOLLOW" -> repository.api.follow(postingIds)
                "MOVE" -> {
                    repository.api.move(ApiMovePostings(postingIds, checkNotNull(targetBoxId)))
                }
                else -> return false
            }
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }

        // A null body is treated the same as false.
        return isOk.body() ?: false
    }

    private suspend fun rollbackMove(
        originalPostings: List<Posting>,
        updatedPostings: List<Posting>,
    ) {
        // The original postings go through the trash rollback and updatedPostings through the
        // follow rollback, in that order.
        repository.rollbackMarkTrash(originalPostings)
        repository.rollbackFollowStatus(updatedPostings)
    }
}
