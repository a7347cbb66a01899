/*
 * Describes a box's glance state: its id, app URL, nested Glance, and a count of unglanced
 * postings that defaults to zero when absent.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlanceData(
    @Json(name = "box_id") val boxId: Long,
    @Json(name = "app_url") val appUrl: String,
    @Json(name = "glance") val glance: Glance,
    @Json(name = "unglanced_postings_count") val unglancedPostingsCount: Int = 0
)
