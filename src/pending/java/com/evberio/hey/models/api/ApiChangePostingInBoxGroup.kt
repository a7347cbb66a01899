/*
 * Holds a box id, a box group id and a posting id list, each mapped to a snake_case JSON key.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiChangePostingInBoxGroup(
  @Json(name = "box_id")
  val boxId: Long,
  @Json(name = "box_group_id")
  val groupId: Long,
  @Json(name = "posting_ids")
  val postingIds: List<Long>
)
