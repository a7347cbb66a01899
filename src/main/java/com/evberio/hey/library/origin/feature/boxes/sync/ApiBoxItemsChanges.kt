/*
 * Holds a box change set: added and updated postings plus deleted items, each list empty when its
 * JSON key is absent.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import com.evberio.hey.library.origin.models.api.ApiPosting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBoxItemsChanges(
  @Json(name = "added") val added: List<ApiPosting> = emptyList(),
  @Json(name = "updated") val updated: List<ApiPosting> = emptyList(),
  @Json(name = "deleted") val deleted: List<ApiDeletedItem> = emptyList()
)
