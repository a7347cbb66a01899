/*
 * Carries a box id, a group id and a list of posting ids, all three required, under snake_case
 * JSON keys.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiChangePostingInBoxGroup(
    @Json(name = "box_id") val boxId: Long,
    @Json(name = "box_group_id") val groupId: Long,
    @Json(name = "posting_ids") val postingIds: List<Long>,
)
