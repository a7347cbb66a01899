package com.evberio.hey.library.origin.feature.boxes.actions

import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.squareup.moshi.JsonClass

/**
 * Every field except bubbleUpSchedule must be present and non-null when read from JSON.
 */
@JsonClass(generateAdapter = true)
data class BoxActionsPosting(
    val id: Long,
    val accountId: Long,
    val boxId: Long,
    val boxType: String,
    val seen: Boolean,
    val muted: Boolean,
    val observedAt: String,
    val bubbledUp: Boolean,
    val bubbleUpSchedule: PostingBubbleUpSchedule?,
    val boxGroupId: Long
)

/** The state of a posting that a box action changes, as the retry worker's input keeps it. */
fun Posting.toActionsPosting(): BoxActionsPosting =
    BoxActionsPosting(id, accountId, boxId, boxType, seen, muted, observedAt, bubbledUp, bubbleUpSchedule, boxGroupId)

/** The stored posting with the state that [posting] kept when its action was queued. */
fun Posting.updatedWith(posting: BoxActionsPosting): Posting = copy(
    boxId = posting.boxId, boxType = posting.boxType, seen = posting.seen, muted = posting.muted,
    observedAt = posting.observedAt, bubbledUp = posting.bubbledUp,
    bubbleUpSchedule = posting.bubbleUpSchedule, boxGroupId = posting.boxGroupId,
)
