/*
 * Holds a folder's id, name, app URL and its updated and created timestamps, kept as raw strings.
 * All five fields are required and use snake_case JSON keys.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFolder(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "app_url") val appUrl: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "created_at") val createdAt: String,
)
