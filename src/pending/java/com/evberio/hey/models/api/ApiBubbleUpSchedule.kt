/*
 * JSON model of a bubble-up schedule; surprise_me may be null and defaults to false.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBubbleUpSchedule(
    @Json(name = "bubble_up_at") val bubbleUpAt: String,
    @Json(name = "surprise_me") val surpriseMe: Boolean? = false
)
