/*
 * Replays a queued box action against the server as a WorkManager coroutine worker, and once
 * retries run out it undoes or resyncs the local change. doWork reads the action type, two JSON
 * posting lists and the target ids from inputData. It then loads the matching stored postings
 * through inflatePostings and calls executeServerAction. A false result asks for a retry until
 * runAttemptCount reaches maxAttempts, after which handleFailure picks a local rollback by action
 * type and reports failure.
 */
package com.evberio.hey.library.origin.feature.boxes.actions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideRepository
import com.evberio.hey.library.origin.models.api.ApiChangePostingInBoxGroup
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BoxActionRetryWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {
    private val localStore: BoxLocalActions by inject()
    private val postingRepository: BoxRepository by inject()
    private val boxGroupRepository: SetAsideRepository by inject()
    private val moshi: Moshi by inject()

    /**
     * runAttemptCount starts at 0, so runs with counts 0, 1 and 2 retry and the run with count 3
     * goes to handleFailure, giving four server attempts in all.
     */
    internal val maxAttempts = 3

    override suspend fun doWork(): Result {
        val actionType = inputData.getString("actionType")
            ?: throw IllegalStateException("No action type")

        // A missing key, a parse error (logged, then turned into null) or a null fromJson result
        // all end in IllegalStateException, because there is nothing to send without postings.
        val postings = inputData.getString("postings_deflated")?.let {
            try {
                val type = Types.newParameterizedType(
                    List::class.java,
                    BoxActionsPosting::class.java
                )
                moshi.adapter<List<BoxActionsPosting>>(type).fromJson(it)
            } catch (e: Exception) {
                ClogLogger.log(
                    ClogLevel.E,
                    "Serialization",
                    ClogTelemetry.Default,
                    "Error deserializing String to List<${BoxActionsPosting::class.java.kotlin}>",
                    e
                )
                null
            }
        } ?: throw IllegalStateException("No postings")
        // Unlike the postings list, a missing or unreadable updated list falls back to empty, so
        // handleFailure always receives a non-null list and its checkNotNull cannot fail here.
        val updatedPostings = inputData.getString("updatedPostings_deflated")?.let {
            try {
                val type = Types.newParameterizedType(
                    List::class.java,
                    BoxActionsPosting::class.java
                )
                moshi.adapter<List<BoxActionsPosting>>(type).fromJson(it)
            } catch (e: Exception) {
                ClogLogger.log(
                    ClogLevel.E,
                    "Serialization",
                    ClogTelemetry.Default,
                    "Error deserializing String to List<${BoxActionsPosting::class.java.kotlin}>",
                    e
                )
                null
            }
        } ?: listOf()

        // When the keys are absent these defaults are passed straight to the server calls; nothing
        // checks them first.
        val targetId = inputData.getLong("targetBoxId", -1)
        val targetGroupId =
            inputData.getLong("targetGroupId", Long.MAX_VALUE)

        // Inflation runs before the server call, so both the request ids and the rollback use only
        // postings found in the database, and queued postings with no stored row are dropped.
        val postingsInflated = inflatePostings(postings)
        val updatedPostingsInflated = inflatePostings(updatedPostings)

        return if (executeServerAction(actionType, postingsInflated, targetId, targetGroupId)) {
            Result.success()
        } else {
            // A failed server action retries while attempts remain; only the final failed run
            // rolls back local state.
            if (this@BoxActionRetryWorker.runAttemptCount < maxAttempts) {
                Result.retry()
            } else {
                handleFailure(actionType, postingsInflated, updatedPostingsInflated)
            }
        }
    }

    /**
     * Returns true only when a known action type's call finishes without throwing, and for
     * GROUP_ADD_TO_NEW only when it also returns a non-null result. String endpoints get ids
     * joined by commas, so ids 4 and 9 become "4,9", while group endpoints take the id list.
     */
    private suspend fun executeServerAction(
        actionType: String,
        postings: List<Posting>,
        targetId: Long,
        targetGroupId: Long
    ): Boolean {
        val postingIds = postings.map { it.id }
        val postingString = postingIds.joinToString(",")
        try {
            when (actionType) {
                "MOVE" -> {
                    postingRepository.movePostings(postingString, targetId)
                }

                "GROUP_ADD_TO_NEW" -> {
                    // A missing result counts as a failed attempt
                    boxGroupRepository.apiCreateNewBoxGroup(targetId, postingIds) ?: return false
                }

                "GROUP_MARK_ALL_DONE" -> {
                    boxGroupRepository.api().deleteBoxGroup(targetId, targetGroupId)
                }

                "GROUP_ADD_TO_EXISTING" -> {
                    boxGroupRepository.api().addPostingsToBoxGroup(
                        ApiChangePostingInBoxGroup(
                            targetId,
                            targetGroupId,
                            postingIds
                        )
                    )
                }

                "GROUP_REMOVE_FROM" -> {
                    boxGroupRepository.api().deletePostingsFromBoxGroup(
                        ApiChangePostingInBoxGroup(
                            targetId,
                            targetGroupId,
                            postingIds
                        )
                    )
                }

                "MARK_TRASH" -> {
                    postingRepository.api().markTrash(postingString)
                }

                "BUBBLE_UP_POP" -> {
                    postingRepository.api().bubbleUpPop(postingString)
                }

                "BUBBLE_UP_EVERYTHING_NOW" -> {
                    postingRepository.api().bubbleUpEverythingNow()
                }

                "MARK_SEEN" -> {
                    postingRepository.api().markSeen(postingString)
                }

                "MARK_UNSEEN" -> {
                    postingRepository.api().markUnseen(postingString)
                }

                "FOLLOW" -> {
                    postingRepository.api().follow(postingString)
                }

                "UNFOLLOW" -> {
                    postingRepository.api().unfollow(postingString)
                }

                else -> {
                    // An unrecognised action type counts as a failed attempt, so it is retried and
                    // then reaches handleFailure.
                    return false
                }
            }
            return true
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            ClogLogger.e(this, e, "Error executing server action")
        }
        return false
    }

    private suspend fun handleFailure(
        actionType: String,
        originalPostings: List<Posting>,
        updatedPostings: List<Posting>?
    ): Result {
        // Trashing is undone with the original postings, replace-style actions swap the updated
        // postings back to the originals, and the remaining actions resync the originals. An
        // unknown type changes nothing locally but still reports failure.
        when (actionType) {
            "MARK_TRASH" -> {
                localStore.rollbackTrashPostings(originalPostings)
            }

            "MOVE", "BUBBLE_UP_POP",
            "BUBBLE_UP_EVERYTHING_NOW", "GROUP_MARK_ALL_DONE" -> {
                localStore.rollbackReplacePostings(originalPostings, checkNotNull(updatedPostings))
            }

            "MARK_SEEN", "MARK_UNSEEN",
            "FOLLOW", "UNFOLLOW",
            "GROUP_ADD_TO_NEW", "GROUP_ADD_TO_EXISTING",
            "GROUP_REMOVE_FROM" -> {
                localStore.syncPostings(originalPostings)
            }
        }
        return Result.failure()
    }

    /**
     * Fetches all ids in one DAO query and pairs each stored row with its queued entry by both id
     * and accountId, throwing if no entry matches. The output follows the DAO's row order, not the
     * queued order.
     */
    private suspend fun inflatePostings(postings: List<BoxActionsPosting>): List<Posting> {
        val ids = postings.map { it.id }
        return postingRepository.postingDao().postingsWithIdIn(ids).map {
            // Stored rows take over the state captured when the action was queued
            val actionsPosting =
                postings.firstOrNull { posting -> posting.id == it.id && posting.accountId == it.accountId }
                    ?: throw IllegalStateException("Error inflating posting: $it")
            it.updatedWith(actionsPosting)
        }
    }
}
