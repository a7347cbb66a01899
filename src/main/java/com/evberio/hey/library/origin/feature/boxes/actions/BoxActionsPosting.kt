package com.evberio.hey.library.origin.feature.boxes.actions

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
