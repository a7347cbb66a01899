/*
 * Replays a postings action against the server as background work, and undoes the local change
 * once retries run out. doWork reads from the input data the action type, a JSON list of posting
 * snapshots, an optional list of updated snapshots, and the target box and group ids. inflate
 * turns each snapshot list into full Posting rows, and performAction sends the call. A true result
 * ends the work, and a false one asks for a retry until the attempt limit is reached. After that,
 * submitAction reverts or restores the postings for that action and reports failure.
 */
package com.evberio.hey.feature.boxes.actions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import actions.PostingActionHandler
import boxgroups.BoxGroupRepository
import com.evberio.hey.models.api.ApiChangePostingInBoxGroup
import com.evberio.hey.models.api.ApiMovePostings
import com.evberio.hey.models.database.Posting
import com.squareup.moshi.Types
import json.JsonConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import postings.PostingRepository
import timber.log.Timber
import util.toApiString

class BoxActionRetryWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * These use Koin's lazy inject, so a Koin context must be running when doWork first touches
     * them; database serves both the server calls and the DAO lookups in inflate.
     */
    private val database: PostingRepository by inject()
    private val postingActionHandler: PostingActionHandler by inject()
    private val groupActionHandler: BoxGroupRepository by inject()

    /**
     * This is compared with runAttemptCount, which starts at 0, so counts 0, 1 and 2 retry and the
     * fourth run (count 3) falls through to submitAction.
     */
    private val maxRunAttempts = 3

    override suspend fun doWork(): Result {
        // Missing inputs throw out of doWork instead of returning a Result, so submitAction never
        // runs for them.
        val actionType = inputData.getString("actionType") ?: throw IllegalStateException("No action type")

        // A parse failure is logged and becomes null, which then throws just as an absent key
        // does.
        val postingsInflated = inputData.getString("postings_deflated")?.let {
            try {
                val type = Types.newParameterizedType(List::class.java, BoxActionsPosting::class.java)
                JsonConfig.moshi.adapter<List<BoxActionsPosting>>(type).fromJson(it)
            } catch (e: Exception) {
                Timber.c(e)
                null
            }
        } ?: throw IllegalStateException("No postings")

        // Unlike the postings, a missing or unparseable list becomes empty, so the checkNotNull
        // calls in submitAction pass and revert may get an empty list.
        val updatedPostingsInflated = inputData.getString("updatedPostings_deflated")?.let {
            try {
                val type = Types.newParameterizedType(List::class.java, BoxActionsPosting::class.java)
                JsonConfig.moshi.adapter<List<BoxActionsPosting>>(type).fromJson(it)
            } catch (e: Exception) {
                Timber.c(e)
                null
            }
        } ?: emptyList()

        val boxId = inputData.getLong("targetBoxId", -1)
        val groupId = inputData.getLong("targetGroupId", Long.MAX_VALUE)

        val postings = postingsInflated.inflate()
        val updatedPostings = updatedPostingsInflated.inflate()

        val result = performAction(actionType, postings, boxId, groupId)
        return when {
            result -> Result.success()
            runAttemptCount < maxRunAttempts -> Result.retry()
            else -> submitAction(actionType, postings, updatedPostings)
        }
    }

    /**
     * Returns true only when the call completes without throwing; any exception, an unknown action
     * type, or a null from addToNewGroup gives false. BUBBLE_UP_NOW and GROUP_MARK_ALL_DONE send
     * no posting ids, the other group actions pass the raw id list, and the rest pass its
     * toApiString form.
     */
    private suspend fun performAction(actionType: String, postings: List<Posting>, boxId: Long, groupId: Long): Boolean {
        val postingIds = postings.map { it.id }
        val postingIdsString = postingIds.toApiString()
        try {
            when (actionType) {
                "MOVE" -> database.api().movePostings(ApiMovePostings(postings = postingIdsString, boxId = boxId))
                "MARK_SEEN" -> database.api().markSeen(postings = postingIdsString)
                "MARK_UNSEEN" -> database.api().markUnseen(postings = postingIdsString)
                "FOLLOW" -> database.api().follow(postings = postingIdsString)
                "UNFOLLOW" -> database.api().unfollow(postings = postingIdsString)
                "MARK_TRASH" -> database.api().trashPostings(postings = postingIdsString)
                "BUBBLE_UP_NOW" -> database.api().bubbleUpNow()
                "BUBBLE_UP_POP" -> database.api().popBubbleUp(postings = postingIdsString)
                "GROUP_ADD_TO_NEW" -> groupActionHandler.addToNewGroup(boxId = boxId, postings = postingIds) ?: return false
                "GROUP_REMOVE_FROM" -> groupActionHandler.api().removeFromBoxGroup(ApiChangePostingInBoxGroup(boxId, groupId, postings = postingIds))
                "GROUP_ADD_TO_EXISTING" -> groupActionHandler.api().addToBoxGroup(ApiChangePostingInBoxGroup(boxId, groupId, postings = postingIds))
                "GROUP_MARK_ALL_DONE" -> groupActionHandler.api().markBoxGroupDone(boxId = boxId, groupId = groupId)
                else -> return false
            }
        } catch (e: Exception) {
            Timber.j(e)
            return false
        }
        return true
    }

    /**
     * Runs only after the last failed attempt and always reports failure. MOVE, both bubble-up
     * actions and GROUP_MARK_ALL_DONE call revert with the updated postings, and MARK_TRASH
     * re-inserts the postings through the DAO. The remaining listed actions call restore, and an
     * unlisted type changes nothing locally.
     */
    private suspend fun submitAction(actionType: String, postings: List<Posting>, updatedPostings: List<Posting>?): Result {
        when (actionType) {
            "MOVE" -> postingActionHandler.revert(postings, checkNotNull(updatedPostings))
            "MARK_SEEN" -> postingActionHandler.restore(postings)
            "MARK_UNSEEN" -> postingActionHandler.restore(postings)
            "FOLLOW" -> postingActionHandler.restore(postings)
            "UNFOLLOW" -> postingActionHandler.restore(postings)
            "MARK_TRASH" -> postingActionHandler.database.postingDao().insert(postings)
            "BUBBLE_UP_NOW" -> postingActionHandler.revert(postings, checkNotNull(updatedPostings))
            "BUBBLE_UP_POP" -> postingActionHandler.revert(postings, checkNotNull(updatedPostings))
            "GROUP_ADD_TO_NEW" -> postingActionHandler.restore(postings)
            "GROUP_REMOVE_FROM" -> postingActionHandler.restore(postings)
            "GROUP_MARK_ALL_DONE" -> postingActionHandler.revert(postings, checkNotNull(updatedPostings))
            "GROUP_ADD_TO_EXISTING" -> postingActionHandler.restore(postings)
        }
        return Result.failure()
    }

    /**
     * Membership and order follow the Room query, not the snapshots. For example, with snapshots
     * for ids 1 and 2 but only row 1 stored, one Posting comes back. A stored row with no snapshot
     * matching both id and accountId throws.
     */
    private suspend fun List<BoxActionsPosting>.inflate(): List<Posting> {
        val postingIds = map { it.id }

        val roomPostings = database.postingDao().postingsWithIds(postingIds)

        return roomPostings.map { posting ->
            val boxActionsPosting = firstOrNull { it.id == posting.id && it.accountId == posting.accountId }
                ?: throw IllegalStateException("Error inflating posting: $posting")
            // Fields not named here keep their stored Room values.
            posting.copy(
                id = boxActionsPosting.id,
                accountId = boxActionsPosting.accountId,
                observedAt = boxActionsPosting.observedAt,
                scopeId = boxActionsPosting.scopeId,
                scopeType = boxActionsPosting.scopeType,
                seen = boxActionsPosting.seen,
                muted = boxActionsPosting.muted,
                bubbledUp = boxActionsPosting.bubbledUp,
                boxGroupId = boxActionsPosting.boxGroupId,
                bubbleUpSchedule = boxActionsPosting.bubbleUpSchedule
            )
        }
    }
}
