/*
 * Holds a bubble-up time as raw text and an optional surprise flag that is false when omitted.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBubbleUpSchedule(
    @Json(name = "bubble_up_at") val bubbleUpAt: String,
    @Json(name = "surprise_me") val surpriseMe: Boolean? = false,
)
