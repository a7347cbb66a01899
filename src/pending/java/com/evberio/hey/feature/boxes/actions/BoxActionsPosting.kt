/*
 * This Moshi-generated JSON snapshot of a posting's state is parsed by the retry worker and copied
 * over the stored Posting with the matching id and accountId.
 */
package com.evberio.hey.feature.boxes.actions

import com.evberio.hey.models.database.PostingBubbleUpSchedule
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoxActionsPosting(
  val id: Long,
  val accountId: Long,
  val scopeId: Long,
  val scopeType: String,
  val seen: Boolean,
  val muted: Boolean,
  val observedAt: String,
  val bubbledUp: Boolean,
  val bubbleUpSchedule: PostingBubbleUpSchedule?,
  val boxGroupId: Long
)
