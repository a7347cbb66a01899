/*
 * Holds a bubbleUpAt string and surpriseMe flag for generated Moshi serialization.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostingBubbleUpSchedule(
    val bubbleUpAt: String,
    val surpriseMe: Boolean
)
