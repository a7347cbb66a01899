/*
 * Describes one box's glance state; only unglancedPostingsCount may be omitted, and it then
 * defaults to 0.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlanceData(
  @Json(name = "box_id") val boxId: Long,
  @Json(name = "app_url") val appUrl: String,
  @Json(name = "glance") val glance: Glance,
  @Json(name = "unglanced_postings_count") val unglancedPostingsCount: Int = 0
)
