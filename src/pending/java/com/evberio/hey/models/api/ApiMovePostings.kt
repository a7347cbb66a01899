/*
 * Pairs a single string of posting ids with one box id, mapped to JSON keys.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMovePostings(
        @Json(name = "posting_ids") val postingIds: String,
        @Json(name = "box_id") val boxId: Long
)
