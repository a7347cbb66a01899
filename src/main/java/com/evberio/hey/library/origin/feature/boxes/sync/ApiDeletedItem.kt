/*
 * A deleted item's numeric id and its deletion time, kept as a raw string.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDeletedItem(
  @Json(name = "id")
  val id: Long,
  @Json(name = "deleted_at")
  val deletedAt: String
)
