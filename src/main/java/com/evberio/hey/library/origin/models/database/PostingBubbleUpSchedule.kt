/*
 * Holds a posting's bubble-up time as a string, plus its surpriseMe flag.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostingBubbleUpSchedule(
    val bubbleUpAt: String,
    val surpriseMe: Boolean
)
