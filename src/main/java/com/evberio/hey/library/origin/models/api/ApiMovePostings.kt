/*
 * Pairs a posting_ids string with a numeric box_id, both required in JSON.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMovePostings(
    @Json(name = "posting_ids") val postingIds: String,
    @Json(name = "box_id") val boxId: Long,
)
