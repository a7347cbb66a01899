/*
 * Holds one box decoded from JSON, with each snake_case JSON key mapped to a camelCase property
 * through its @Json name.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the two lists have defaults, so code that builds a box directly must still pass both
 * nullable URLs.
 */
@JsonClass(generateAdapter = true)
data class ApiBox(
    @Json(name = "id") val id: Long,
    @Json(name = "kind") val kind: String,
    @Json(name = "name") val name: String,
    @Json(name = "app_url") val appUrl: String,
    @Json(name = "url") val url: String,
    @Json(name = "next_history_url") val nextHistoryUrl: String?,
    @Json(name = "updates_channels") val updatesChannels: List<ApiBoxUpdatesChannel> = emptyList(),
    @Json(name = "posting_changes_url") val postingChangesUrl: String?,
    @Json(name = "postings") val postings: List<ApiPosting> = emptyList(),
)
